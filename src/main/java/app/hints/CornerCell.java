package app.hints;

/**
 * The grid's top-left corner, where the header bands meet; it shows the puzzle's artwork.
 */
public class CornerCell extends Cell {
    public CornerCell(CellDrawable drawable) {
        super(drawable);
    }
}
