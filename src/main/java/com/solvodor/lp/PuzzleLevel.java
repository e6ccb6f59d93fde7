/*
 * Holds one level's fixed data: grid size, clue lists, solution, titles, category and image name.
 * The clue lists are raw Lists, and the clue lookups cast each entry of columnClues to ClueLine.
 */
package com.solvodor.lp;

import java.util.ArrayList;
import java.util.List;

public final class PuzzleLevel {
    public final int size;
    public final List columnClues;
    public final List rowClues;
    public final List solution;
    public final String title;
    public final String subtitle;
    public final int level;
    public final String category;
    public final String imageName;

    protected PuzzleLevel(int size, List columnClues, List rowClues, List solution,
                          String title, String subtitle, int level, String category,
                          String imageName) {
        this.size = size;
        this.columnClues = columnClues;
        this.rowClues = rowClues;
        this.solution = solution;
        this.title = title;
        this.subtitle = subtitle;
        this.level = level;
        this.category = category;
        this.imageName = imageName;
    }

    public String getClue(int line, int clue) {
        // A non-ClueLine entry throws ClassCastException, and an out-of-range line or clue index
        // throws IndexOutOfBoundsException.
        return (String) ((ClueLine) columnClues.get(line)).getClues().get(clue);
    }

    public int clueCount() {
        // Reads only the first column line, so every line is assumed to have the same count; an
        // empty columnClues throws.
        return ((ClueLine) columnClues.get(0)).getClues().size();
    }

    public static class ClueLine {
        private final String name;
        private final List<String> clues;

        public ClueLine(String str, List<String> clues) {
            name = str;
            // Copies the caller's list so later changes to it don't leak in, but getClues hands
            // out this copy, which can still be changed.
            this.clues = new ArrayList<>(clues);
        }

        public String getName() {
            return name;
        }

        public List<String> getClues() {
            return clues;
        }
    }
}
