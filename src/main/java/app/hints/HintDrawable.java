/*
 * Draws one answer cell from the Hint that is its highlight source. It first fills the square in
 * the highlight or background colour. For state 1 it then strokes a cross, and for state 2 a
 * circle; both are sized from a quarter of the cell's width. Any other state leaves only the
 * filled square.
 */
package app.hints;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import androidx.core.content.ContextCompat;

/**
 * An answer cell: its background (highlighted or not) and its mark, x for state 1 and O for 2.
 * Its highlight source is the Hint it belongs to.
 */
public class HintDrawable extends CellDrawable {
    private final Paint backgroundPaint = new Paint();
    private final Paint highlightPaint = new Paint();
    private final Paint markPaint = new Paint();

    public HintDrawable(Context context, RectF bounds) {
        super(bounds);
        backgroundPaint.setColor(ContextCompat.getColor(context, Colors.background));
        highlightPaint.setColor(ContextCompat.getColor(context, Colors.hintHighlight));
        markPaint.setColor(ContextCompat.getColor(context, Colors.hintText));
        markPaint.setAntiAlias(true);
        markPaint.setStyle(Paint.Style.STROKE);
        markPaint.setStrokeWidth(UiUtils.dpToPx(context, 2));
    }

    @Override
    public void draw(Canvas canvas) {
        // The cast depends on the source being a Hint, which Hint's constructor arranges.
        Hint hint = (Hint) getHighlightSource();
        RectF bounds = getBounds();
        canvas.drawRect(bounds, hint.isHighlighted() ? highlightPaint : backgroundPaint);
        // Only the width is used, so both axes share one inset. For a 100 px cell the inset is 25,
        // so the cross spans 25 to 75 and the circle's radius is 50 - 12.5 = 37.5.
        float inset = bounds.width() / 4;
        if (hint.getState() == 1) {
            canvas.drawLine(bounds.left + inset, bounds.top + inset, bounds.right - inset, bounds.bottom - inset, markPaint);
            canvas.drawLine(bounds.right - inset, bounds.top + inset, bounds.left + inset, bounds.bottom - inset, markPaint);
        } else if (hint.getState() == 2) {
            canvas.drawCircle(bounds.centerX(), bounds.centerY(), bounds.width() / 2 - inset / 2, markPaint);
        }
    }
}
