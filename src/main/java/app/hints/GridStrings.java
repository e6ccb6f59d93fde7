/*
 * Builds and compares answer grids encoded as strings. Each row holds blocks of cells separated by
 * '|', and the rows form a staircase in which each later band has one block fewer. buildGrid fills
 * such a grid with crosses and puts a circle at the position decoded from each hint, and overlay
 * copies an answer's blanks onto that grid so GridValidator can compare only the filled cells.
 */
package app.hints;

import java.util.ArrayList;
import java.util.List;

public abstract class GridStrings {

    /**
     * Returns overlay's rows with every blank from base copied into the same column, so base "x O"
     * over "xOO" gives "x O". Overlay needs at least as many rows as base, each at least as long,
     * and base must be non-empty.
     */
    public static String[] overlay(String[] base, String[] overlay) {
        String[] result = new String[base.length];
        StringBuilder reusable = new StringBuilder(base[0].length());

        for (int i = 0; i < base.length; i++) {
            String oldRow = base[i];
            String newRow = overlay[i];
            reusable = reusable.replace(0, reusable.length(), newRow);
            for (int j = 0; j < oldRow.length(); j++) {
                char oldChar = oldRow.charAt(j);
                char newChar = GridValidator.BLANK;
                if (oldChar == newChar) {
                    reusable.setCharAt(j, newChar);
                }
            }
            result[i] = reusable.toString();
        }
        return result;
    }

    private static int toIndex(char coordinate) {
        return coordinate - 'A';
    }

    private static int getShift(int index, int gridSize) {
        if ((index < gridSize) && (index != 1)) {
            return index == 0 ? 0 : gridSize - index;
        } else {
            return 0;
        }
    }

    private static String buildSeparatorRow(String content, int count, int gridLength) {
        char[] chars = new char[gridLength * count + count - 1];
        // The escape is one NUL character, so every slot of the zeroed array becomes content; the
        // separator positions assume content is one character.
        String string = new String(chars).replace("\00", content);
        StringBuilder mutable = new StringBuilder(string);
        // Puts '|' after every block but the last, so content "x", count 3 and gridLength 2 give
        // "xx|xx|xx".
        for (int i = 0; i < count - 1; i++) {
            mutable.setCharAt(gridLength * (i + 1) + i, GridValidator.SEPARATOR);
        }
        return mutable.toString();
    }

    public static String[] buildGrid(List hints, int gridSize, int gridLength) {
        ArrayList<StringBuilder> rows = new ArrayList<>();
        String[] empty = buildRows(GridValidator.CROSS_MARK + "", gridSize, gridLength);
        for (String row : empty) {
            rows.add(new StringBuilder(row));
        }

        for (String hint : (List<String>) hints) {
            int column = cellIndex(hint, gridSize, gridLength);
            int rowIndex = rowIndex(hint, gridSize, gridLength);
            rows.get(rowIndex).setCharAt(column, GridValidator.CIRCLE_MARK);
        }
        String[] result = new String[rows.size()];
        for (int j = 0; j < rows.size(); j++) {
            StringBuilder r = rows.get(j);
            result[j] = r.toString();
        }
        return result;
    }

    public static String[] buildRows(String content, int gridSize, int rowLength) {
        int arraySize = (gridSize - 1);
        String[] result = new String[rowLength * arraySize];
        // Band i has gridSize - 1 - i blocks and repeats for rowLength rows; gridSize 3 and
        // rowLength 2 yield "xx|xx", "xx|xx", "xx", "xx".
        for (int i = 0; i < arraySize; i++) {
            String row = buildSeparatorRow(content, arraySize - i, rowLength);
            for (int k = 0; k < rowLength; k++) {
                int index = i * rowLength + k;
                result[index] = row;
            }
        }
        return result;
    }

    public static int cellIndex(String hint, int gridSize, int gridLength) {
        // hint: A1B2
        int letterA = toIndex(hint.charAt(2));
        int numberA = Integer.parseInt(hint.substring(3, 4)) - 1;

        // Column from the third and fourth characters: block letterA - 1, plus one column per
        // separator before it. "A1C1" with gridLength 2 gives 1*2 + 0 + 1 = 3, the first cell
        // after the '|'. Only one digit is read.
        int shiftedLetter = letterA - 1;

        if (letterA >= gridSize) {
            return 0;
        }
        int row = shiftedLetter * gridLength;
        return row + numberA + shiftedLetter;
    }

    public static int rowIndex(String hint, int gridSize, int gridLength) {
        // hint: A1B2
        int a = toIndex(hint.charAt(0));
        // Row from the first two characters: band getShift(letter) times gridLength, plus the
        // 1-based number. With gridSize 4 and gridLength 2, "C2" gives 2*2 + 1 = 5.
        int shift = getShift(a, gridSize);
        int number = Integer.parseInt(hint.substring(1, 2)) - 1;
        int row = shift * gridLength;
        int marks = number;
        return row + marks;
    }

}
