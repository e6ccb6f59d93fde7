/*
 * One grid cell, holding its index, its orientation, a letter-number label, and separate marked
 * and highlighted flags. The constructor binds the drawable's highlight query to isMarked, so the
 * drawable shows as highlighted exactly while the cell is marked; the highlighted flag does not
 * feed it.
 */
package app.hints;

public class GridCell extends Cell {
    private String label;
    private boolean highlighted = false;
    private boolean marked = false;
    private final int index;
    private final boolean horizontal;

    public GridCell(CellDrawable drawable, int index, boolean horizontal) {
        super(drawable);
        this.index = index;
        this.horizontal = horizontal;
        drawable.setHighlightSource((Highlightable) this::isMarked);
    }

    public String getLabel() {
        return label;
    }

    public int getIndex() {
        return index;
    }

    public boolean isMarked() {
        return marked;
    }

    public boolean isHighlighted() {
        return highlighted;
    }

    public boolean isHorizontal() {
        return horizontal;
    }

    /**
     * Row letter from i and a 1-based number from j, so i = 2, j = 0 gives "C1". The label stays
     * null until this is called.
     */
    public void setLabel(int i, int j) {
        label = String.valueOf((char) ('A' + i))
                + (j + 1);
    }

    public void setMarked(boolean b) {
        marked = b;
    }

    public void setHighlighted(boolean b) {
        highlighted = b;
    }
}
