/*
 * Paints a cell's whole bounds in the theme background color. The color is resolved from the
 * context once, in the constructor, and each draw call fills the rectangle that CellDrawable
 * holds.
 */
package app.hints;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import androidx.core.content.ContextCompat;

public class BackgroundDrawable extends CellDrawable {

    private final Paint paint = new Paint();

    public BackgroundDrawable(Context context, RectF maxBounds) {
        super(maxBounds);
        paint.setColor(ContextCompat.getColor(context, Colors.background));
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawRect(getBounds(), paint);
    }
}
