package com.solvodor.lp;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

/**
 * Base view that pans and pinch-zooms content through one matrix; subclasses get taps in content
 * coordinates via onImageTap.
 */
public abstract class ZoomImageView extends View implements View.OnTouchListener {
    public Matrix matrix;
    protected float contentWidth;
    protected float contentHeight;
    float[] matrixValues;

    int viewWidth;
    int viewHeight;
    int lastWidth;
    int lastHeight;

    /**
     * 0 means idle, 1 means a one-finger drag and 2 means a pinch is in progress; only mode 1
     * pans.
     */
    int touchMode = 0;

    PointF lastPoint = new PointF();
    PointF downPoint = new PointF();

    float minScale = 1f;
    float maxScale = 3f;
    float scale = 1f;

    ScaleGestureDetector scaleDetector;

    Context context;

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        matrix = new Matrix();
        matrixValues = new float[9];
        scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
        setOnTouchListener(this);
    }

    /**
     * Pulls the matrix translation back into the range computeOffset allows. Call it after every
     * matrix change so content never drifts out of place.
     */
    void keepInBounds() {
        matrix.getValues(matrixValues);
        float transX = matrixValues[Matrix.MTRANS_X];
        float transY = matrixValues[Matrix.MTRANS_Y];

        float fixTransX = computeOffset(transX, viewWidth, contentWidth * scale);
        float fixTransY = computeOffset(transY, viewHeight, contentHeight * scale);

        if (fixTransX != 0 || fixTransY != 0)
            matrix.postTranslate(fixTransX, fixTransY);
    }

    /**
     * Zeroes a drag delta along an axis where the scaled content fits inside the view, so content
     * that fits cannot be dragged on that axis.
     */
    float clampStart(float transX, float viewWidth, float contentWidth) {
        if (contentWidth <= viewWidth)
            return 0;

        return transX;
    }

    /**
     * Returns the shift that brings trans into range. Content 150 in a view of 100 allows -50..0,
     * so trans 10 gives -10. Content 80 in 100 allows 0..20, so trans 25 gives -5.
     */
    float computeOffset(float trans, float viewWidth, float contentWidth) {
        float minTrans;
        float maxTrans;

        if (contentWidth <= viewWidth) {
            minTrans = 0;
            maxTrans = viewWidth - contentWidth;
        } else {
            minTrans = viewWidth - contentWidth;
            maxTrans = 0;
        }

        if (trans < minTrans)
            return -trans + minTrans;
        if (trans > maxTrans)
            return -trans + maxTrans;
        return 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);

        //
        // Diagram view dimension changed -> rescale and center the diagram view
        //
        if (!(lastWidth == viewWidth && lastHeight == viewHeight) && viewWidth != 0 && viewHeight != 0) {
            lastHeight = viewHeight;
            lastWidth = viewWidth;

            // The fit is applied only while unzoomed, so a zoom in progress is not reset.
            if (scale == 1) {
                int measuredWidth = getMeasuredWidth();
                int measuredHeight = getMeasuredHeight();

                float diagramWidth = (float) measuredWidth;
                float diagramHeight = (float) measuredHeight;

                float widthRatio = viewWidth / diagramWidth;
                float heightRatio = viewHeight / diagramHeight;

                float fitScale = Math.min(widthRatio, heightRatio);
                matrix.setScale(fitScale, fitScale);

                float excessHeight = (viewHeight - (fitScale * diagramHeight)) / 2;
                float excessWidth = (viewWidth - (fitScale * diagramWidth)) / 2;
                matrix.postTranslate(excessWidth, excessHeight);
                // This equals fitScale times the diagram size. All later bounds multiply it by
                // scale.
                contentWidth = viewWidth - (2 * excessWidth);
                contentHeight = viewHeight - (2 * excessHeight);
            }
            keepInBounds();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (!isClickable())
            return false;

        // The detector has to see every event so it can tell when a pinch starts.
        scaleDetector.onTouchEvent(event);

        PointF curr = new PointF(event.getX(), event.getY());

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A finger is on the device -> see if we can move the image if the user drags
                // her finger
                v.getParent().requestDisallowInterceptTouchEvent(true);
                lastPoint.set(curr);
                downPoint.set(lastPoint);
                touchMode = 1;
                break;
            case MotionEvent.ACTION_UP:
                // User moves finger off the devices -> allow parents to interact and intercept
                // as well
                v.getParent().requestDisallowInterceptTouchEvent(false);
                int endedMode = touchMode;
                touchMode = 0;
                int xDiff = (int) Math.abs(curr.x - downPoint.x);
                int yDiff = (int) Math.abs(curr.y - downPoint.y);
                // A one-finger touch that moved under 20 px on both axes counts as a tap rather than
                // a drag; a pinch, or a second finger that lifted, ends in another mode.
                if (endedMode == 1 && xDiff < 20 && yDiff < 20) {
                    Matrix matrix1 = new Matrix();
                    // The inverse matrix maps the screen point back to unscaled, untranslated
                    // content coordinates.
                    matrix.invert(matrix1);

                    float[] point = new float[]{event.getX(), event.getY()};
                    matrix1.mapPoints(point);

                    onImageTap(point[0], point[1]);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Stops a drag when a second finger lifts, so the remaining finger does not pan
                // from a stale lastPoint.
                touchMode = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchMode == 1) {
                    // Move the puzzle image if the user is pressing her single finger and moving
                    // it
                    float deltaX = curr.x - lastPoint.x;
                    float deltaY = curr.y - lastPoint.y;

                    float fixTransX = clampStart(deltaX, viewWidth, contentWidth * scale);
                    float fixTransY = clampStart(deltaY, viewHeight, contentHeight * scale);

                    matrix.postTranslate(fixTransX, fixTransY);
                    keepInBounds();

                    lastPoint.set(curr.x, curr.y);
                }
                break;
        }
        invalidate();
        return true;
    }

    /**
     * Called when the user taps without dragging. The coordinates are the tap position mapped
     * through the inverse of the current matrix.
     *
     * @param x a horizontal distance in px from the left border of the image
     * @param y a vertical distance in px from the top border of the image
     */
    public abstract void onImageTap(float x, float y);

    /**
     * Handle scale events from the ScaleGestureDetector
     *
     */
    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            float mScaleFactor = detector.getScaleFactor();
            float prevScale = scale;
            scale *= mScaleFactor;

            if (scale > maxScale) {
                scale = maxScale;
                // Rescales the factor so the matrix agrees with the clamped scale. With prevScale
                // 2.5 and factor 1.5 the result is 3.75, so scale becomes 3 and the factor 1.2.
                mScaleFactor = maxScale / prevScale;
            } else if (scale < minScale) {
                scale = minScale;
                mScaleFactor = minScale / prevScale;
            }

            // While the content fits on either axis, zoom about the view centre so it stays
            // centred. Otherwise zoom about the fingers.
            if (contentWidth * scale <= viewWidth || contentHeight * scale <= viewHeight)
                matrix.postScale(mScaleFactor, mScaleFactor, viewWidth / 2f, viewHeight / 2f);
            else
                matrix.postScale(mScaleFactor, mScaleFactor, detector.getFocusX(), detector.getFocusY());

            keepInBounds();

            return true;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            touchMode = 2;
            return true;
        }
    }
}
