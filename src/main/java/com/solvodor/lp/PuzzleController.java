/*
 * Connects a GridView and a PuzzleLevel to the hosting activity. bind must run first, because
 * every other method reads the gridView and puzzle fields that it sets. bind installs a listener
 * on the grid. When the grid is solved, the listener pauses the activity's timer, recomputes the
 * status, saves progress and opens the result dialog. When the grid is filled wrongly, it shows a
 * message. updatePuzzleStatus derives a status of 0, 1 or 2, and showHint and the completion
 * dialog both build on it.
 */
package com.solvodor.lp;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import app.hints.Cell;
import app.hints.CellSnapshot;
import app.hints.CompleteListener;
import app.hints.FeedbackHelper;
import app.hints.GridLogic;
import app.hints.Hint;
import app.hints.PuzzleProgress;
import app.hints.StoryDialog;
import app.hints.Strings;

import java.util.HashMap;
import java.util.List;

public class PuzzleController {
    public static final Double THRESHOLD = 0.6;

    GridView gridView;
    PuzzleLevel puzzle;

    /**
     * onSolved casts this to GameplayActivity, so the controller must be created with that
     * activity type.
     */
    final AppCompatActivity activity;

    public PuzzleController(AppCompatActivity activity) {
        this.activity = activity;
    }

    public void restartPuzzle() {
        gridView.checkPuzzle();
    }

    public void clearCompleteListener() {
        // With the listener removed, a solved or wrongly filled grid no longer triggers saving,
        // the dialog or feedback.
        gridView.setCompleteListener(null);
    }

    public Cell[][] getCells() {
        return gridView.getCells();
    }

    public int getMistakesCount() {
        return gridView.getMistakesCount();
    }

    public PuzzleProgress updatePuzzleStatus() {
        PuzzleProgress puzzleProgress = gridView.getPuzzleStatus();

        // A status of 2 reported by the grid is passed through untouched; only 0 and 1 are
        // recomputed below.
        if (puzzleProgress.status == 2) {
            return puzzleProgress;
        }

        boolean started = false;
        for (int i : puzzleProgress.cellStates) {
            if (i != 0) {
                started = true;
                break;
            }
        }

        // Example: all cell states 0 and an empty or null history give 0, while one nonzero cell
        // or any history entry gives 1.
        puzzleProgress.status = (started
                || (puzzleProgress.history != null && !puzzleProgress.history.isEmpty())) ? 1 : 0;
        return puzzleProgress;
    }

    public void markCell(Hint hint) {
        if (hint == null) return;

        // Existing marks are cleared first, so only this hint stays marked.
        gridView.clearPendingMarks();
        hint.setHighlighted(true);
        gridView.addPendingMark(hint);
        gridView.invalidate();
    }

    public void refreshGrid() {
        gridView.invalidate();
    }

    public void bind(GridView gridView, PuzzleLevel puzzle, PuzzleProgress puzzleProgress,
                     FeedbackHelper feedback) {
        this.gridView = gridView;
        this.puzzle = puzzle;

        gridView.setPuzzle(puzzle, puzzleProgress);
        gridView.requestLayout();

        gridView.setCompleteListener(new CompleteListener() {
            @Override
            public void onSolved() {
                ((GameplayActivity) activity).pauseTimer();

                PuzzleProgress puzzleStatus = updatePuzzleStatus();
                // Nothing is saved and no dialog opens when there is no status.
                if (puzzleStatus == null) return;

                // Progress is saved before the dialog opens; the dialog then asks
                // updatePuzzleStatus for the status again.
                GameplayActivity.savePuzzleProgress(puzzleStatus, puzzle);
                showCompletionDialog(true);
                activity.invalidateOptionsMenu();
            }

            @Override
            public void onMistakes() {
                if (feedback != null) {
                    feedback.show(activity.getString(Strings.stringGridFullWrong));
                }
            }
        });

        // Interaction is enabled only after the puzzle and listener are in place.
        gridView.setInteractive(true);
    }

    public void showHint() {
        PuzzleProgress puzzleStatus = updatePuzzleStatus();
        if (puzzleStatus == null) return;

        List<String> solution = puzzle.solution;
        Cell[][] gridCells = getCells();
        // The row length is taken from the row count, so this scan assumes a square grid.
        int dim = gridCells.length;

        for (Cell[] gridCellRow : gridCells) {
            for (int j = 0; j < dim; j++) {
                Cell gridCell = gridCellRow[j];
                if (gridCell instanceof Hint) {
                    Hint hint = (Hint) gridCell;

                    // Only hints still in state 0 are candidates; a hint whose clue key is not in
                    // the solution is skipped.
                    if (hint.getState() == 0 /* init state */) {
                        String clueKey = GridLogic.clueKey(gridCells, hint);
                        if (solution.contains(clueKey)) {
                            gridView.clearPendingMarks();
                            gridView.addPendingMark(hint);
                            HashMap<Hint, CellSnapshot> snapshot = new HashMap<>();
                            // The snapshot holds the state from before setState(2), so
                            // updateEntries records the old state and updateCells runs after the
                            // change.
                            snapshot.put(hint, new CellSnapshot(hint.getId(), hint.getState()));

                            puzzleStatus.updateEntries(snapshot);

                            hint.setState(2);
                            hint.setHighlighted(true);

                            puzzleStatus.updateCells(snapshot);
                            gridView.invalidate();
                            // Returns after the first matching hint, so each call reveals at most
                            // one.
                            return;
                        }
                    }
                }
            }
        }
    }

    public void showCompletionDialog(boolean initialStart) {
        new ResultDialog(activity).setPuzzle(puzzle).setPuzzleStatus(updatePuzzleStatus())
                .showDialog(initialStart);
    }

    public void showStoryDialog() {
        DialogFragment dialogFragment = new StoryDialog();
        // puzzle is assigned on the StoryDialog class rather than on this instance, so it is
        // shared by every StoryDialog.
        StoryDialog.puzzle = puzzle;
        dialogFragment.show(activity.getSupportFragmentManager(), "StoryDialog");
    }

    public void cancelSelection() {
        gridView.undo();
    }
}
