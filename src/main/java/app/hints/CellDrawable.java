/*
 * Base for cell renderers: keeps the bounds rectangle given at construction and a highlight source
 * that subclasses read while drawing. The source stays null until setHighlightSource runs;
 * GridCell sets it in its constructor.
 */
package app.hints;

import android.graphics.Canvas;
import android.graphics.RectF;

public abstract class CellDrawable {
    private final RectF bounds;
    private HighlightSource highlightSource;

    public CellDrawable(RectF bounds) {
        this.bounds = bounds;
    }

    HighlightSource getHighlightSource() {
        return highlightSource;
    }

    public RectF getBounds() {
        return bounds;
    }

    public void setHighlightSource(HighlightSource highlightSource) {
        this.highlightSource = highlightSource;
    }

    public abstract void draw(Canvas canvas);
}
