/*
 * Helpers over a square Cell grid in which index 0 of either dimension holds GridCell headers and
 * other positions may hold Hint cells with state 0 (blank), 1 (x) or 2 (O). A Hint's key is its
 * column header label followed by its row header label, and a list of keys names the cells that
 * should be O; countMismatches and collectAutoMarks apply the same test against it. Other methods
 * find hints by key or id, list non-blank hints, encode states as text, move header highlight and
 * mark flags, and x-mark the rest of a group. Methods that change states return maps from each
 * changed Hint to a CellSnapshot of its id and prior state.
 */
package app.hints;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class GridLogic {

    /**
     * Resets each wrong mark (an O whose key is absent from clueEntities, or an x whose key is
     * present) to 0 and flags it marked. The snapshot is built before setState, so it holds the
     * old state; an empty map means nothing was wrong.
     */
    public static HashMap collectAutoMarks(Cell[][] gridData, List<String> clueEntities) {
        HashMap<Hint, CellSnapshot> cellSnapshots = new HashMap<>();
        int len = gridData.length;
        for (int x = 0; x < len; x++) {
            for (int y = 0; y < len; y++) {
                Cell entry = gridData[x][y];
                if (entry instanceof Hint) {
                    Hint hint = (Hint) entry;
                    if (hint.getState() == 2) {
                        String key = clueKey(gridData, hint);
                        if (!clueEntities.contains(key)) {
                            cellSnapshots.put(hint, new CellSnapshot(hint.getId(), hint.getState()));
                            hint.setState(0);
                            hint.setMarked(true);
                        }
                    } else if (hint.getState() == 1) {
                        String key = clueKey(gridData, hint);
                        if (clueEntities.contains(key)) {
                            cellSnapshots.put(hint, new CellSnapshot(hint.getId(), hint.getState()));
                            hint.setState(0);
                            hint.setMarked(true);
                        }
                    }
                }
            }
        }
        return cellSnapshots;
    }


    /**
     * Clears a header's marked and highlighted flags. If it was highlighted, hints along its line
     * lose their highlight except where the crossing header is still highlighted, so a cell at the
     * meeting point of two lit lines stays lit.
     */
    private static void resetLine(GridCell lineCell, boolean horizontal, Cell[][] gridData, int index) {
        int len = gridData.length;
        if (lineCell.isHighlighted()) {
            for (int x = 0; x < len; x++) { // reset highlights in main grid
                Cell cell = horizontal ? gridData[index][x] : gridData[x][index];
                if (cell instanceof Hint) {
                    Hint entry = (Hint) cell;
                    Cell crossCell = horizontal ? gridData[0][x] : gridData[x][0];
                    // Reads as (isGridCell && highlighted) ? false : true, so a crossing cell that
                    // is not a GridCell also counts as no crossing line.
                    boolean noCrossLine = crossCell instanceof GridCell &&
                        ((GridCell) crossCell).isHighlighted() ? false : true;
                    if (noCrossLine) entry.setHighlighted(false);
                }
            }
        }
        lineCell.setMarked(false);
        lineCell.setHighlighted(false);
    }


    // builds the key from the column header label followed by the row header label
    public static String clueKey(Cell[][] gridList, Hint cellEntry) {
        // Row header sits at [row][0] and column header at [0][column]; both casts need GridCell
        // there. For column label A and row label 3 the key is A3.
        int rowIndex = cellEntry.getRow();
        int columnIndex = cellEntry.getColumn();
        GridCell labelEntry = (GridCell) gridList[rowIndex][0];
        GridCell columnEntry = (GridCell) gridList[0][columnIndex];

        return columnEntry.getLabel() + (labelEntry).getLabel();
    }

    // encode cell states line by line, separating groups with "|"
    public static String[] encodeRows(Cell[][] gridData, int groupSize) {
        int gridSize = gridData.length - 1;
        String[] rows = new String[gridSize];

        StringBuilder sb = new StringBuilder();
        // Each string gathers the cells sharing second index y, walking first index x from 1, and
        // adds a separator after every x that is a multiple of groupSize.
        for (int y = 1; y < gridData.length; y++) {
            for (int x = 1; x < gridData.length; x++) {
                Cell entry = gridData[x][y];
                if (entry instanceof Hint) {
                    sb.append(symbolFor(((Hint) entry).getState()));
                    if (x % groupSize == 0) sb.append("|"); // visual groups
                }
            }
            // With six data cells, groupSize 3 and states x, O, 0, x, x, O, the builder holds "xO
            // |xxO|" and trimming leaves "xO |xxO". A line with no Hint would make this
            // setLength(-1) and throw.
            sb.setLength(sb.length() - 1); // remove trailing character
            rows[y - 1] = sb.toString();
            sb.setLength(0);
        }
        return rows;
    }

    private static String symbolFor(int state) {
        return state == 1 ? "x" :
            state == 2 ? "O" : " ";
    }

    // Find the hint entry in the grid that corresponds to the clue key
    public static Hint findEntryByKey(Cell[][] gridData, String targetKey) {
        // Rebuilds the key of every hint until one matches, returning the first match in scan
        // order or null when none does.
        int len = gridData.length;
        for (Cell[] cols : gridData) {
            for (int y = 0; y < len; y++) {
                Cell entry = cols[y];
                if (entry instanceof Hint) {
                    Hint hint = (Hint) entry;
                    String key = clueKey(gridData, hint);
                    if (key.equals(targetKey)) return hint;
                }
            }
        }
        return null;
    }

    /**
     * Varargs lets a Cell[][] be passed directly; the row count doubles as the column bound, so
     * the grid must be square. Returns hints with nonzero state in row order.
     */
    public static List collectFilled(Cell[]... gridData) {
        List<Hint> filled = new ArrayList<>();
        int len = gridData.length;
        for (Cell[] rows : gridData) {
            for (int x = 0; x < len; x++) {
                Cell entry = rows[x];
                if (entry instanceof Hint) {
                    Hint hint = (Hint) entry;
                    if (hint.getState() != 0) filled.add(hint);
                }
            }
        }
        return filled;
    }

    public static Hint findEntryById(Cell[][] gridList, int id) {
        int len = gridList.length;
        for (int x = 0; x < len; x++) {
            for (int y = 0; y < len; y++) {
                Cell entry = gridList[x][y];
                if (entry instanceof Hint) {
                    Hint hint = (Hint) entry;
                    if (hint.getId() == id) return hint;
                }
            }
        }
        return null;
    }

    /**
     * Counts the same cells collectAutoMarks would reset, without changing any of them.
     */
    public static int countMismatches(Cell[][] gridList, List<String> clueEntities) {
        int len = gridList.length;
        int mistakes = 0;
        for (Cell[] gr : gridList) {
            for (int y = 0; y < len; y++) {
                Cell entry = gr[y];
                if (entry instanceof Hint) {
                    // count O's outside the solution and X's placed on solution cells
                    Hint hint = (Hint) entry;
                    if (hint.getState() == 2) {
                        String key = clueKey(gridList, hint);
                        if (!clueEntities.contains(key)) mistakes++;
                    } else if (hint.getState() == 1) {
                        String key = clueKey(gridList, hint);
                        if (clueEntities.contains(key)) mistakes++;
                    }
                }
            }
        }
        return mistakes;
    }

    /**
     * Walks every header of the clicked header's orientation: row headers at [i][0] when
     * horizontal, column headers at [0][i] otherwise. When markedState is set, the header whose
     * index matches gets highlighted and marked and every hint on line i is highlighted; all other
     * headers go through resetLine. With markedState false every header of that orientation is
     * reset, the clicked one included.
     */
    public static void refreshLines(Cell[][] gridData, GridCell cell, boolean markedState) {
        int lineIndex = cell.getIndex();
        boolean horizontal = cell.isHorizontal();
        int len = gridData.length;

        for (int i = 1; i < len; i++) { // reset highlight in all lines
            GridCell lineCell = (GridCell) (horizontal ? gridData[i][0] : gridData[0][i]);
            if (markedState && lineCell.getIndex() == lineIndex) { // if markedState and is clicked line
                cell.setHighlighted(true);
                cell.setMarked(true);
                for (int y = 0; y < len; y++) { // highlight cells in main grid under clicked line
                    Cell entry = horizontal ? gridData[i][y] : gridData[y][i];
                    if (entry instanceof Hint) {
                        ((Hint) entry).setHighlighted(true);
                    }
                }
            } else resetLine(lineCell, horizontal, gridData, i);
        }
    }

    /**
     * For headers 1 to len-1, clears any highlight on row and column headers along with their
     * hints, and leaves marked only the row header at the hint's row and the column header at its
     * column.
     */
    public static void updateCrossLines(Cell[][] gridData, Hint hint) {
        int len = gridData.length;
        int row = hint.getRow();
        int column = hint.getColumn();
        for (int x = 1; x < len; x++) {
            Cell[] gr = gridData[x];
            GridCell rc = (GridCell) gr[0];
            if (rc.isHighlighted()) {
                for (int y = 0; y < len; y++) {
                    Cell entry = gr[y];
                    if (entry instanceof Hint) {
                        ((Hint) entry).setHighlighted(false);
                    }
                }
            }
            rc.setHighlighted(false);
            rc.setMarked(x == row);
            GridCell cc = (GridCell) gridData[0][x];
            if (cc.isHighlighted()) {
                // A column is reached through every row, so this loop covers the header row too;
                // the instanceof test skips headers.
                for (Cell[] k : gridData) {
                    Cell entry = k[x];
                    if (entry instanceof Hint) {
                        ((Hint) entry).setHighlighted(false);
                    }
                }
            }
            cc.setHighlighted(false);
            cc.setMarked(x == column);
        }
    }

    /**
     * Collects the other hints of the clicked cell's group down its column and across its row. If
     * either pass meets an O it returns null before any state changes; otherwise every collected
     * hint becomes 1 and the merged snapshots keep their prior states.
     */
    public static HashMap markRange(final int groupSize, final Cell[][] gridData, int row, int col) {
        HashMap<Hint, CellSnapshot> keys = collectRange(groupSize, gridData, row, col, true);
        if (keys == null) return keys;
        HashMap<Hint, CellSnapshot> updatedMap = new HashMap<>(keys);
        keys = collectRange(groupSize, gridData, row, col, false);
        if (keys == null) return keys;
        updatedMap.putAll(keys);
        for (Hint entry : updatedMap.keySet()) {
            entry.setState(1);
        }
        return updatedMap;
    }

    private static HashMap collectRange(final int groupSize, final Cell[][] gridData, int row, int col, boolean vertical) {
        double groupEnd = (1d / groupSize);
        int coord = vertical? row : col;
        // Zero-based group of a 1-based coordinate: with groupSize 3, coordinates 1 to 3 give 0
        // and 4 to 6 give 1. end is that group plus 1/groupSize, which equals i / groupSize at the
        // group's first index.
        int groupIndex = (int)(coord / (double)groupSize) - (coord % (double)groupSize == 0? 1 : 0);
        double end = groupIndex + groupEnd;
        boolean endReached = false;
        HashMap<Hint, CellSnapshot> keys = new HashMap<>();
        for (int i = 1; i < 30; i++) {
            // For groupSize 3 and coordinate 5, end is 1.333, reached at i = 4; the 1e-7 tolerance
            // absorbs floating-point error in that comparison.
            if (!endReached && Math.abs((i / (double)groupSize) - end) < 1e-7) endReached = true;
            if (!endReached) continue;
            try {
                Cell entry = vertical ? gridData[i][col] : gridData[row][i];
                if (entry instanceof Hint && i != (vertical? row : col)) {
                    Hint hint = (Hint) entry;
                    if (hint.getState() == 2) return null;
                    keys.put(hint, new CellSnapshot(hint.getId(), hint.getState()));
                }
            } catch (Exception e) {
                // Running past the array edge ends the scan, returning what was gathered so far.
                return keys;
            }
            // Stops at the group's last index, so coordinate 5 collects indices 4 and 6.
            if (i % groupSize == 0) return keys;
        }
        return keys;
    }
}
