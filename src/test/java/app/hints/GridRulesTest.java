/*
 * Checks the hint-grid logic on a puzzle of three categories of three items. grid builds the cell
 * array, and solvedGrid sets every hint's state from SOLUTION. The tests compare GridStrings' row
 * strings, GridValidator's verdicts, GridLogic's encoding and mismatch count, and markRange's
 * crossing of cells. In the row strings x is a cross, O a match, a space a blank, and | separates
 * the column blocks.
 */
package app.hints;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Canvas;
import android.graphics.RectF;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Three categories (A, B, C) of three items, solved by A1-B2-C3, A2-B3-C1, A3-B1-C2.
 */
@RunWith(RobolectricTestRunner.class)
public class GridRulesTest {
    /**
     * Each solved triple gives three pairs, named row category first and then column category, as
     * clueKey names a cell; for example, C3B2 is row C3, column B2.
     */
    static final List<String> SOLUTION = Arrays.asList(
            "A1B2", "A1C3", "C3B2", "A2B3", "A2C1", "C1B3", "A3B1", "A3C2", "C2B1");

    /** The grid as GridView lays it out: cells[x][y], headers in row 0 and column 0. */
    static Cell[][] grid() {
        // With n = 3 and size = 7, rows 1–3 are A1–A3 and rows 4–6 are C1–C3, while columns 1–3
        // are B1–B3 and columns 4–6 are C1–C3; a label's first number is the category (0 A, 1 B, 2
        // C) and its second is the item.
        int n = 3;
        int size = 2 * n + 1;
        Cell[][] cells = new Cell[size][size];
        int index = 0;
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                if (x == 0 && y == 0) continue;
                if (x == 0) {
                    GridCell row = new GridCell(drawable(), y, false);
                    row.setLabel(y - 1 < n ? 0 : 3 - (y - 1) / n, (y - 1) % n);
                    cells[x][y] = row;
                } else if (y == 0) {
                    GridCell column = new GridCell(drawable(), x, true);
                    column.setLabel((x - 1) / n + 1, (x - 1) % n);
                    cells[x][y] = column;
                } else if (x + 1 > size - n * ((y - 1) / n)) {
                    cells[x][y] = new BlankCell(drawable());
                } else {
                    Hint hint = new Hint(drawable(), x, y);
                    // y is the outer loop, so hints are numbered row by row, 0 to 26.
                    hint.setIndex(index++);
                    cells[x][y] = hint;
                }
            }
        }
        return cells;
    }

    static CellDrawable drawable() {
        return new CellDrawable(new RectF()) {
            @Override
            public void draw(Canvas canvas) {
            }
        };
    }

    static Hint at(Cell[][] cells, String key) {
        return GridLogic.findEntryByKey(cells, key);
    }

    /** Every cell set as the solution has it: O on its pairs, x elsewhere. */
    static Cell[][] solvedGrid() {
        Cell[][] cells = grid();
        for (Cell[] column : cells) {
            for (Cell cell : column) {
                if (cell instanceof Hint) {
                    Hint hint = (Hint) cell;
                    hint.setState(SOLUTION.contains(GridLogic.clueKey(cells, hint)) ? 2 : 1);
                }
            }
        }
        return cells;
    }

    @Test
    public void validatorJudgesRowsBuiltFromTheSolution() {
        String[] solved = GridStrings.buildGrid(SOLUTION, 3, 3);
        // The A rows show their B block, then a bar, then their C block; the C rows have only a B
        // block, so A1 reads xOx for B2 and xxO for C3.
        assertArrayEquals(new String[] {"xOx|xxO", "xxO|Oxx", "Oxx|xOx", "xxO", "Oxx", "xOx"}, solved);
        assertTrue(GridValidator.isComplete(solved));
        assertTrue(GridValidator.isSolved(solved, SOLUTION));

        // Full but wrong: A1 and A2 swap their B partners.
        String[] wrong = {"xxO|xxO", "xOx|Oxx", "Oxx|xOx", "xxO", "Oxx", "xOx"};
        assertTrue(GridValidator.isComplete(wrong));
        assertTrue(GridValidator.isIncorrect(wrong, SOLUTION));
        assertFalse(GridValidator.isSolved(wrong, SOLUTION));

        // Right so far but unfinished: blanks are not mistakes.
        String[] partial = {"xO |   ", "   |   ", "   |   ", "   ", "   ", "   "};
        assertFalse(GridValidator.isComplete(partial));
        assertFalse(GridValidator.isIncorrect(partial, SOLUTION));
        assertFalse(GridValidator.isSolved(partial, SOLUTION));
    }

    @Test
    public void encodedGridMatchesTheValidatorsForm() {
        Cell[][] cells = solvedGrid();
        String[] rows = GridLogic.encodeRows(cells, 3);
        assertArrayEquals(GridStrings.buildGrid(SOLUTION, 3, 3), rows);
        assertTrue(GridValidator.isSolved(rows, SOLUTION));
        assertEquals(0, GridLogic.countMismatches(cells, SOLUTION));
    }

    @Test
    public void markRangeCrossesTheRestOfTheGroupUnlessAnOStandsThere() {
        Cell[][] cells = grid();
        Hint a1b2 = at(cells, "A1B2");
        // Marking A1B2 crosses the other cells in its row and its column inside the A-against-B
        // block, four cells; each snapshot holds that cell's previous state, 0, under its id.
        Map<Hint, CellSnapshot> marks = GridLogic.markRange(3, cells, a1b2.getRow(), a1b2.getColumn());
        assertEquals(4, marks.size());
        for (String key : new String[] {"A1B1", "A1B3", "A2B2", "A3B2"}) {
            Hint hint = at(cells, key);
            assertEquals(key, 1, hint.getState());
            assertEquals(0, marks.get(hint).getValue());
            assertEquals(hint.getId(), marks.get(hint).getIndex());
        }
        // The other block in the same row, and the cell itself, stay as they were.
        assertEquals(0, at(cells, "A1C1").getState());
        assertEquals(0, a1b2.getState());

        Cell[][] blocked = grid();
        // An O at A3B2, in the same column of the block, makes markRange return null, and A1B1
        // stays unmarked.
        at(blocked, "A3B2").setState(2);
        Hint other = at(blocked, "A1B2");
        assertNull(GridLogic.markRange(3, blocked, other.getRow(), other.getColumn()));
        assertEquals(0, at(blocked, "A1B1").getState());
    }
}
