/*
 * Holds an answer cell's fixed row and column, its index into the saved values, its mark state,
 * and its highlighted and marked flags. The constructor makes the hint its drawable's highlight
 * source, so the drawable reads this state whenever it draws.
 */
package app.hints;

/**
 * An answer cell at (row, column); its id is its index in the saved values. States are 0 empty,
 * 1 x and 2 O.
 */
public class Hint extends Cell implements Highlightable {
    private final int row;
    private final int column;
    /**
     * Stays 0 until setIndex is called, so it must be set before it is used to index saved cell
     * states.
     */
    private int id;
    private int state;
    private boolean highlighted;
    private boolean marked;

    public Hint(CellDrawable drawable, int row, int column) {
        super(drawable);
        this.row = row;
        this.column = column;
        // The drawable receives this object before the constructor returns; row and column are
        // already set by then.
        drawable.setHighlightSource(this);
    }

    public int getRow() {
        return row;
    }

    public int getColumn() {
        return column;
    }

    public int getId() {
        return id;
    }

    public void setIndex(int index) {
        id = index;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    @Override
    public boolean isHighlighted() {
        return highlighted;
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    public boolean isMarked() {
        return marked;
    }

    public void setMarked(boolean marked) {
        this.marked = marked;
    }
}
