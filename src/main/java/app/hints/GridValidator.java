/*
 * Checks answer grids in GridStrings' staircase encoding against hints. Grid size and block width
 * are recovered from the rows themselves, so every method expects rows laid out that way.
 */
package app.hints;

import java.util.Arrays;
import java.util.List;

public abstract class GridValidator {

    public static final char CROSS_MARK = "x".charAt(0);
    public static final char CIRCLE_MARK = "O".charAt(0);
    public static final char BLANK = " ".charAt(0);

    public static final char SEPARATOR = "|".charAt(0);

    static int getSize(String[] rows) {
        // The first row has gridSize - 1 blocks and so gridSize - 2 separators; adding 2 recovers
        // gridSize.
        return countOccurrences(rows[0], "|") + 2;
    }

    private static int countOccurrences(String row, String separator) {
        int count = 0;
        int position = 0;
        while (true) {
            int result = row.indexOf(separator, position);
            if (result != -1) {
                // Skips past each match, so occurrences are counted without overlap.
                position = result + separator.length();
                count++;
                continue;
            }
            return count;
        }
    }

//    return true if rowAnswer is incorrect
    public static boolean isIncorrect(String[] rowAnswer, List hints) {
        int gridSize = getSize(rowAnswer);
        int rowLength = getRowLength(rowAnswer);
        String[] rows = GridStrings.buildGrid(hints, gridSize, rowLength);
        // The arrays are equal only when every non-blank answer character matches the grid built
        // from the hints; blank cells always match.
        String[] overlaid = GridStrings.overlay(rowAnswer, rows);
        return !Arrays.equals(rowAnswer, overlaid);
    }

    public static boolean isComplete(String[] rows) {
        int gridSize = GridValidator.getSize(rows);
        int rightLength = gridSize - 1;
        // Checks only the first band, whose rows span all gridSize - 1 blocks; each such row must
        // hold exactly that many 'O' marks.
        String[] copied = Arrays.copyOfRange(rows, 0, GridValidator.getRowLength(rows));
        for (String row : copied) {
            int count = countOccurrences(row, "O");
            if (count != rightLength) {
                return false;
            }
        }
        return true;
    }

    public static boolean isSolved(String[] rowAnswer, List hints) {
        return isComplete(rowAnswer) && !isIncorrect(rowAnswer, hints);
    }

    static int getRowLength(String[] rows) {
        // The last row is a single block, so its length is the block width.
        String lastRow = rows[rows.length - 1];
        return lastRow.length();
    }

}
