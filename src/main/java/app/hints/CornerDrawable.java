/*
 * Fills the corner cell with the background colour, then draws the artwork stretched over the same
 * bounds when it could be loaded.
 */
package app.hints;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/**
 * Draws the puzzle's artwork, a drawable named by the puzzle, over the corner's background.
 */
public class CornerDrawable extends CellDrawable {
    private final Paint paint = new Paint();
    private final Drawable artwork;

    public CornerDrawable(Context context, RectF bounds, String imageName) {
        super(bounds);
        paint.setColor(ContextCompat.getColor(context, Colors.background));
        // May be null, and then only the background is drawn.
        artwork = DrawableLoader.loadDrawable(context, imageName);
    }

    @Override
    public void draw(Canvas canvas) {
        RectF bounds = getBounds();
        canvas.drawRect(bounds, paint);
        if (artwork != null) {
            // The bounds are set again on each draw and truncated to ints, so 10.7 becomes 10 and
            // the artwork can sit up to a pixel off the filled rectangle.
            artwork.setBounds((int) bounds.left, (int) bounds.top, (int) bounds.right, (int) bounds.bottom);
            artwork.draw(canvas);
        }
    }
}
