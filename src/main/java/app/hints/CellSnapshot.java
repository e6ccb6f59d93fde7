package app.hints;

/**
 * A hint's id and the state it had before a move, for undo.
 */
public class CellSnapshot {
    private final int index;
    private final int value;

    public CellSnapshot(int index, int value) {
        this.index = index;
        this.value = value;
    }

    public int getIndex() {
        return index;
    }

    public int getValue() {
        return value;
    }
}
