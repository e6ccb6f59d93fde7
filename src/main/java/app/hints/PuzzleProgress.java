package app.hints;

import java.util.List;
import java.util.Map;

/**
 * One puzzle's play state. status is 0 new, 1 started and 2 solved; cellStates holds each answer
 * cell's state by id, markStates each clue's crossed flag; history holds one CellSnapshot[] per
 * move, for undo; timeTaken is in milliseconds.
 */
public class PuzzleProgress {
    public String puzzleId;
    public int status;
    public int[] cellStates;
    public int[] markStates;
    public List<CellSnapshot[]> history;
    public long timeTaken;
    public int hintsTaken;
    public int mistakes;

    /**
     * Records a move: the states that the changed cells had before it.
     */
    public void updateEntries(Map<Hint, CellSnapshot> changes) {
        history.add(changes.values().toArray(new CellSnapshot[0]));
    }

    /**
     * Stores the changed cells' current states.
     */
    public void updateCells(Map<Hint, CellSnapshot> changes) {
        for (Hint hint : changes.keySet()) {
            cellStates[hint.getId()] = hint.getState();
        }
    }
}
