/*
 * Draws the line pattern of a square board onto a Canvas using five Paint objects set up once in
 * the constructor. Positions are pixels, found by offsetting a cell index by gridMargin cells and
 * multiplying by cellSize; every groupSize-th line is thick, in the header margin and in the body.
 */
package app.hints;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.core.content.ContextCompat;

public class GridRenderer {
    private final Context context;

    private Paint thinPaint;
    private Paint thickPaint;
    private Paint cellPaint;
    private Paint crossPaint;
    private Paint borderPaint;

    public GridRenderer(Context context) {
        this.context = context;
        // initPaints must run first, since applyColors sets colors on the Paint objects it
        // creates.
        initPaints();
        applyColors();
    }

    private void initPaints() {
        thinPaint = new Paint();
        thinPaint.setAntiAlias(true);
        thinPaint.setStrokeWidth(1f);

        thickPaint = new Paint();
        thickPaint.setAntiAlias(true);
        thickPaint.setStrokeWidth(5f);

        cellPaint = new Paint();
        cellPaint.setAntiAlias(true);

        crossPaint = new Paint();
        crossPaint.setAntiAlias(true);
        crossPaint.setStrokeWidth(5f);

        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setStrokeWidth(6f);
        borderPaint.setStyle(Paint.Style.STROKE);
    }

    private void applyColors() {
        thinPaint.setColor(ContextCompat.getColor(context, Colors.colorThin));
        thickPaint.setColor(ContextCompat.getColor(context, Colors.colorThick));
        cellPaint.setColor(ContextCompat.getColor(context, Colors.colorCell));
        crossPaint.setColor(ContextCompat.getColor(context, Colors.colorThick));
        borderPaint.setColor(ContextCompat.getColor(context, Colors.colorBorder));
    }

    public void drawGrid(Canvas canvas, int gridCount, int gridMargin, int groupSize, float cellSize, int canvasSize) {
        for (int i = 1; i < gridCount - 1; i++) {
            boolean isLarge = (i % groupSize == 0);

            int div = (i / groupSize) - (i % groupSize == 0 ? 1 : 0);
            float endPos = (gridCount - div * groupSize + gridMargin - 1) * cellSize;
            float linePos = (i + gridMargin) * cellSize;
            float origin = gridMargin * cellSize;

            // cellPaint is shared and its width is changed on every pass, so the body lines drawn
            // after the loop keep the width from the last pass.
            cellPaint.setStrokeWidth(isLarge ? 5f : 1f);

            canvas.drawLine(0, linePos, origin, linePos, i % groupSize == 0 ? thickPaint : thinPaint);
            canvas.drawLine(origin, linePos, endPos, linePos, cellPaint);
            canvas.drawLine(linePos, 0, linePos, origin, i % groupSize == 0 ? thickPaint : thinPaint);
            canvas.drawLine(linePos, origin, linePos, endPos, cellPaint);
        }

        float startX = gridMargin * cellSize;
        // Thick separators between the header margin and the body along both axes.
        canvas.drawLine(0, startX, startX, startX, crossPaint);
        canvas.drawLine(startX, 0, startX, startX, crossPaint);
        float endX = (gridCount - 1 + gridMargin) * cellSize;
        canvas.drawLine(startX, startX, endX, startX, cellPaint);
        canvas.drawLine(startX, startX, startX, endX, cellPaint);

        canvas.drawRect(0, 0, canvasSize, canvasSize, borderPaint);

        // quad lies one group of cells past the margin; the two thin lines at endX stop there.
        float quad = startX + groupSize * cellSize;
        canvas.drawLine(endX, 0, endX, quad, thinPaint);
        canvas.drawLine(0, endX, quad, endX, thinPaint);
    }

}
