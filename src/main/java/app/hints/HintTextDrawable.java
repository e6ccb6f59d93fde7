/*
 * Draws a clue's text inside a cell, either horizontally and right-aligned, or rotated to run from
 * the bottom upward. The constructor fixes the padding and a text size that fits the long side.
 * Each draw fills the cell with the highlight or background color, depending on the cell's
 * highlight source.
 */
package app.hints;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;

import androidx.core.content.ContextCompat;

public class HintTextDrawable extends CellDrawable {

    private final String text;
    private final boolean vertical;
    private final Paint backgroundPaint;
    private final Paint highlightPaint;
    private final Paint textPaint;
    private final int padding;
    private final RectF bounds2;

    public HintTextDrawable(Context context, RectF bounds2, String text, boolean vertical) {
        super(bounds2);
        this.bounds2 = bounds2;
        boolean isTablet = UiUtils.isTablet(context);
        int paddingDp = 3;
        if (isTablet) {
            paddingDp = 5;
        }
        padding = (int) UiUtils.dpToPx(context, paddingDp);
        this.text = text;
        this.vertical = vertical;
        backgroundPaint = new Paint();
        int backgroundColor = Colors.hintBackground;
        backgroundPaint.setColor(ContextCompat.getColor(context, backgroundColor));

        highlightPaint = new Paint();
        highlightPaint.setColor(ContextCompat.getColor(context, Colors.hintHighlight));

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(ContextCompat.getColor(context, Colors.hintText));
        textPaint.setTypeface(Typeface.DEFAULT);
        int textSize = 13;
        if (isTablet) {
            textSize = 18;
        }
        int size = (int) UiUtils.dpToPx(context, textSize);
        // The text is measured at the paint's default size, before any setTextSize call, and
        // scaled to the length along the text direction minus both paddings. The smaller of that
        // size and 13 or 18 dp wins, so text can only shrink.
        float fitSize = UiUtils.fitTextSize(
                textPaint,
                (vertical ? bounds2.height() : bounds2.width()) - padding * 2,
                text);
        textPaint.setTextSize(Math.min(size, fitSize));
    }

    @Override
    public void draw(Canvas canvas) {
        // Needs a Highlightable source set before the first draw; a null source or any other type
        // makes this line throw.
        canvas.drawRect(bounds2, ((Highlightable) getHighlightSource()).isHighlighted()? highlightPaint : backgroundPaint);
        if (vertical) {
            // Ascent is negative, so subtracting half of descent plus ascent centres the glyphs
            // across the cell once they are rotated.
            float x = bounds2.width()/2 + bounds2.left - (int) ((textPaint.descent() + textPaint.ascent()) / 2);
            float y = bounds2.bottom - padding;
            canvas.save();
            // Rotating -90 degrees about the bottom anchor runs the text upward; save and restore
            // keep the rotation off later drawing.
            canvas.rotate(-90, x, y);
            canvas.drawText(text, x, y, textPaint);
            canvas.restore();
        } else {
            float measureText = textPaint.measureText(text);
            int x = (int) (bounds2.right - measureText) - padding;
            // Centres the baseline vertically: with ascent -10, descent 3 and a 20 px tall cell,
            // (int)(10 + 3.5) gives y = top + 13.
            float y = (int) (bounds2.height() / 2 - ((textPaint.descent() + textPaint.ascent()) / 2)) + bounds2.top;
            canvas.drawText(text, x, y, textPaint);
        }
    }
}
