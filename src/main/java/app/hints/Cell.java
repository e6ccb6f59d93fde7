package app.hints;

/**
 * One square of the grid: a drawable and the action a tap on it runs.
 */
public abstract class Cell {
    private final CellDrawable drawable;
    private Runnable onActivate;

    public Cell(CellDrawable drawable) {
        this.drawable = drawable;
    }

    public CellDrawable getDrawable() {
        return drawable;
    }

    public void setOnActivate(Runnable onActivate) {
        this.onActivate = onActivate;
    }

    public void activate() {
        if (onActivate != null) onActivate.run();
    }
}
