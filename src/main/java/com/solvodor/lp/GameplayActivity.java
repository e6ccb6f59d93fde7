/*
 * Runs one puzzle screen: it builds a PuzzleLevel from the Lua scaffold script, loads or creates
 * saved progress for it, and binds a PuzzleController, the clue list and a feedback note to the
 * layout's views. launchPuzzle packs the puzzle id and hint options into the intent, onCreate
 * reads them and loads the puzzle, and initGame wires the pieces together. The lifecycle hooks
 * then start and pause the timer and save progress back to Lua on each pause. Menu items drive
 * hints, mistake checks, the story and reset. Progress status 2 marks a solved puzzle and changes
 * the menu, timer handling and save format.
 */
package com.solvodor.lp;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.atrium.LuaTable;
import app.atrium.OptionsMenuHelper;
import app.hints.FeedbackHelper;
import app.hints.GameEvent;
import app.hints.GridFullResult;
import app.hints.GridLogic;
import app.hints.Hint;
import app.hints.HintError;
import app.hints.HintRequester;
import app.hints.HintResult;
import app.hints.Ids;
import app.hints.Layouts;
import app.hints.Menus;
import app.hints.MessageEvent;
import app.hints.MistakesDialog;
import app.hints.NoHintResult;
import app.hints.Plurals;
import app.hints.PuzzleTimer;
import app.hints.PuzzleProgress;
import app.hints.SolvedResult;
import app.hints.Strings;
import app.hints.UiUtils;
import app.hints.ZoomTouchListener;

import com.solvodor.appcore.LuaKt;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GameplayActivity extends AppCompatActivity {
    boolean hasDifficulties;
    boolean oldHints;
    /**
     * Created in initGame; most handlers return early while it is null, as when onCreate fails
     * before initGame runs.
     */
    PuzzleController game;
    FeedbackHelper feedback;
    /**
     * checkSolution does nothing until this clue-list listener has been bound.
     */
    ZoomTouchListener clueAdapter;
    /**
     * Created lazily by startTimer and reused across later pause and resume cycles.
     */
    PuzzleTimer timer;
    PuzzleLevel puzzle;
    View headerView;
    RecyclerView cluesView;
    GridView gridView;
    View snackbarView;
    View noteView;
    TextView noteText;
    /**
     * Read from the launch extras together with oldHints and handed to every HintRequester.
     */
    boolean supportsHints;

    private final OptionsMenuHelper optionsMenuHelper = new OptionsMenuHelper();

    /**
     * Copies the Lua puzzle table into a PuzzleLevel: the string clues, the labels (each a title
     * plus subtitles, turned into ClueLines) and the solution coordinates. Any exception thrown
     * here reaches the catch in onCreate, which finishes the activity.
     */
    private PuzzleLevel loadPuzzle(int puzzleNumber) {
        LuaTable p = LuaKt.callForTable("scaffold", "puzzle", puzzleNumber);
        List<String> rowClues = new ArrayList<>();
        for (String s : LuaKt.queryTable(LuaKt.getRequiredTable(p, "clues"), (tbl, idx) -> LuaKt.getStringFromTable(tbl, idx))) rowClues.add(s);
        List<PuzzleLevel.ClueLine> columnClues = new ArrayList<>();
        for (LuaTable label : LuaKt.queryTable(LuaKt.getRequiredTable(p, "labels"), (tbl, idx) -> LuaKt.getRequiredTable(tbl, idx))) {
            String title = LuaKt.getStringFromTable(label, "title");
            List<String> details = new ArrayList<>();
            for (String s : LuaKt.queryTable(LuaKt.getRequiredTable(label, "subtitles"), (tbl, idx) -> LuaKt.getStringFromTable(tbl, idx))) details.add(s);
            columnClues.add(new PuzzleLevel.ClueLine(title, details));
        }
        List<String> solutionCells = new ArrayList<>();
        for (String s : LuaKt.queryTable(LuaKt.getRequiredTable(p, "solution-coordinates"), (tbl, idx) -> LuaKt.getStringFromTable(tbl, idx))) solutionCells.add(s);
        return new PuzzleLevel(
                puzzleNumber,
                columnClues,
                rowClues,
                solutionCells,
                LuaKt.getStringFromTable(p, "title"),
                LuaKt.getStringFromTable(p, "story"),
                LuaKt.getIntFromTable(p, "expert-time"),
                "",
                LuaKt.getStringFromTable(p, "artwork")
        );
    }

    /**
     * Runs when the reset confirmation is accepted. A solved puzzle gets its time zeroed and the
     * timer restarted. Both state arrays are replaced with zero-filled ones, so savePuzzleProgress
     * sees no progress and deletes the stored state. initGame then rebuilds everything from that
     * empty record, and the menu is invalidated so it matches the new status.
     */
    private void resetPuzzle(DialogInterface dialog, int which) {
        feedback.clear();
        PuzzleProgress progress = game.updatePuzzleStatus();
        if (progress.status == 2) {
            progress.timeTaken = 0;
            startTimer();
        }
        int colCount = puzzle.columnClues.size();
        int rowCount = puzzle.clueCount();
        int rowClueCount = puzzle.rowClues.size();
        // Size is clueCount squared times the number of column-clue pairs; with 4 column clues and
        // clueCount 5 that is 5 * 5 * (4 * 3 / 2) = 150 cells.
        progress.cellStates = new int[rowCount * rowCount * ((colCount * (colCount - 1)) / 2)];
        progress.markStates = new int[rowClueCount];
        savePuzzleProgress(progress, puzzle);
        initGame();
        invalidateOptionsMenu();
    }

    private void handleGameEvent(GameEvent result) {
        if (result instanceof SolvedResult) {
            feedback.show(getString(Strings.stringGridHasMistake));
        } else if (result instanceof HintResult) {
            HintResult hintResult = (HintResult) result;
            // An index of -1 gives no prefix; index 3 gives "Per clue 3: " before the explanation.
            String prefix = hintResult.getIndex() == -1 ? "" : "Per clue " + hintResult.getIndex() + ": ";
            feedback.show(prefix + hintResult.getExplanation());
            // The hint's text is the key used to find the matching cell entry, which the
            // controller then marks.
            Hint hint = GridLogic.findEntryByKey(game.getCells(), hintResult.getText());
            game.markCell(hint);
        } else if (result instanceof NoHintResult) {
            feedback.show(getString(Strings.stringNoHint));
        } else if (result instanceof GridFullResult) {
            feedback.show(getString(Strings.stringGridFull));
        } else if (result instanceof HintError) {
            String message = ((HintError) result).getMessage();
            if (!TextUtils.isEmpty(message)) {
                feedback.show(message);
            }
            // The controller's own hint display runs even when the error carries no message.
            game.showHint();
        } else if (result instanceof MessageEvent) {
            String message = ((MessageEvent) result).getMessage();
            if (!TextUtils.isEmpty(message)) {
                feedback.show(message);
            }
        }
    }

    private void clearFeedback() {
        feedback.clear();
    }

    private void onMistakeDialogChoice(int mistakeCount, DialogInterface dialog, int which) {
        // With no mistakes the dialog choice goes straight on to requesting a hint.
        if (mistakeCount == 0) {
            checkSolution();
            return;
        }
        feedback.clear();
        game.restartPuzzle();
        // The count is passed as the plural quantity and also as both format arguments.
        showSnackbar(getResources().getQuantityString(Plurals.pluralMistakesErased, mistakeCount, mistakeCount, mistakeCount));
    }

    private void onMistakeDialogCancelled(DialogInterface dialog) {
        game.refreshGrid();
        showSnackbar(getString(Strings.stringKeepGoing));
    }

    public static void launchPuzzle(Activity activity, int puzzleId) {
        Intent intent = new Intent(activity, GameplayActivity.class);
        // If a GameplayActivity is already in the task, activities above it are cleared, so
        // repeated launches from congrats do not stack screens.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("puzzle_id", puzzleId);
        intent.putExtra("supportsHints", true);
        intent.putExtra("oldHints", false);
        intent.putExtra("key_has_difficulties", true);
        activity.startActivity(intent);
    }

    private void checkSolution() {
        // Guards against menu or dialog callbacks arriving before initGame finished or after
        // onCreate failed.
        if (game == null || clueAdapter == null) {
            return;
        }
        PuzzleProgress progress = game.updatePuzzleStatus();
        if (progress != null) {
            // Each request counts as a hint taken, so a puzzle later solved earns award 0 in
            // savePuzzleProgress.
            progress.hintsTaken++;
        }
        new HintRequester(
                getApplicationContext(),
                puzzle,
                supportsHints,
                oldHints
        ).requestHint(game.getCells(), puzzle.clueCount(), puzzle.solution, this::handleGameEvent);
    }

    private PuzzleProgress loadPuzzleProgress(PuzzleLevel puzzle) {
        PuzzleProgress progress = new PuzzleProgress();
        // The puzzle's size field is the key used in every scaffold call in this class.
        progress.puzzleId = String.valueOf(puzzle.size);
        progress.history = new ArrayList<>();
        LuaTable row = LuaKt.callForTable("scaffold", "puzzle", puzzle.size);
        // A stored award means the puzzle was already solved, so status becomes 2; otherwise 1.
        if (LuaKt.getIntegerFromTable(row, "award") == null) {
            progress.status = 1;
        } else {
            progress.status = 2;
        }
        // The script stores seconds and the timer works in milliseconds, so 95 becomes 95000.
        progress.timeTaken = LuaKt.getIntFromTable(row, "time-taken") * 1000L;
        progress.hintsTaken = LuaKt.getIntFromTable(row, "hints-taken");
        String details = LuaKt.getStringOrNilFromTable(row, "details");
        // An empty JSON list is treated the same as no saved details, falling through to fresh
        // zero-filled arrays.
        if (details != null && !details.equals("[]")) {
            SaveData saveData = SaveData.fromJson(details);
            progress.cellStates = saveData.cellStates;
            progress.markStates = saveData.markStates;
        } else {
            int colCount = puzzle.columnClues.size();
            int rowCount = puzzle.clueCount();
            int rowClueCount = puzzle.rowClues.size();
            progress.cellStates = new int[rowCount * rowCount * ((colCount * (colCount - 1)) / 2)];
            progress.markStates = new int[rowClueCount];
        }
        return progress;
    }

    private void showMistakesDialog(int mistakeCount) {
        MistakesDialog dialog = new MistakesDialog();
        dialog.setListeners(mistakeCount, (d, w) -> onMistakeDialogChoice(mistakeCount, d, w), this::onMistakeDialogCancelled);
        dialog.show(getSupportFragmentManager(), "ConfirmToEraseMistakesDialog");
    }

    private void showSnackbar(String message) {
        Snackbar.make(snackbarView, message, Snackbar.LENGTH_LONG).show();
    }

    static void savePuzzleProgress(PuzzleProgress progress, PuzzleLevel puzzle) {
        // Only a grid with at least one nonzero cell counts as progress; null progress or an
        // all-zero grid deletes the stored record instead of updating it.
        boolean hasProgress = progress != null && Arrays.stream(progress.cellStates).anyMatch(v -> v != 0);
        if (!hasProgress) {
            LuaKt.callForVoid("scaffold", "delete-puzzle-state!", puzzle.size);
            return;
        }
        // Solved puzzles get an award: 0 with hints, 1 without hints, 2 if also within the expert time
        Integer award = null;
        if (progress.status == 2) {
            // Example: no hints, timeTaken 95000 ms and puzzle.level 120 gives 95 <= 120, so award
            // 2; at 130000 ms it is 1.
            award = progress.hintsTaken == 0 ? (progress.timeTaken / 1000L <= puzzle.level ? 2 : 1) : 0;
        }
        LuaKt.callForVoid("scaffold", "update-puzzle!",
                puzzle.size,
                "last-modified-at", System.currentTimeMillis() / 1000L,
                "time-taken", progress.timeTaken / 1000L,
                "hints-taken", progress.hintsTaken,
                "details", award == null ? new SaveData(progress.cellStates, progress.markStates).toJson() : null,
                "award", award);
    }

    public void initGame() {
        PuzzleProgress progress = loadPuzzleProgress(puzzle);
        feedback = new FeedbackHelper();
        feedback.bind(noteView, noteText);
        // The feedback helper must exist before the controller is bound, since bind receives it.
        clueAdapter = new ZoomTouchListener(this);
        clueAdapter.bind(cluesView, puzzle, progress);
        game = new PuzzleController(this);
        game.bind(gridView, puzzle, progress, feedback);
        gridView.setOnTouchListener(this::clearFeedback);
        // After binding, a solved puzzle reopens its completion dialog and status 0 opens the
        // story dialog.
        if (game != null) {
            PuzzleProgress updated = game.updatePuzzleStatus();
            if (updated != null) {
                if (updated.status == 2) {
                    game.showCompletionDialog(false);
                } else if (updated.status == 0) {
                    game.showStoryDialog();
                }
            }
        }
    }

    public void startTimer() {
        PuzzleProgress progress = game.updatePuzzleStatus();
        if (progress == null) {
            return;
        }
        if (timer == null) {
            timer = new PuzzleTimer();
        }
        // Status 0 starts from zero; any other status resumes from the stored time.
        timer.setElapsed(progress.status == 0 ? 0L : progress.timeTaken);
        timer.start();
    }

    public void pauseTimer() {
        PuzzleProgress progress = game.updatePuzzleStatus();
        if (progress == null) {
            return;
        }
        timer.pause();
        // Copies the elapsed time back into progress so the next save stores it; status 0 always
        // records 0.
        progress.timeTaken = progress.status == 0 ? 0L : timer.getElapsed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        optionsMenuHelper.setInvalidateCallback(() -> invalidateOptionsMenu());
        Bundle bundle = getIntent().getExtras();
        // Any failure while reading extras, loading the puzzle or wiring views finishes the
        // activity instead of crashing; the back handler below is still registered.
        try {
            int puzzleId = bundle.getInt("puzzle_id");
            puzzle = loadPuzzle(puzzleId);
            supportsHints = bundle.getBoolean("supportsHints");
            oldHints = bundle.getBoolean("oldHints");
            hasDifficulties = bundle.getBoolean("key_has_difficulties");
            setContentView(Layouts.layoutGameplay);
            headerView = findViewById(Ids.idDialogButton);
            cluesView = findViewById(Ids.idClueList);
            gridView = findViewById(Ids.idGrid);
            snackbarView = findViewById(Ids.idGameplayRoot);
            noteView = findViewById(Ids.idNote);
            noteText = findViewById(Ids.idNoteText);
            initGame();
            LuaKt.callForVoid("gameplay", "init!", puzzleId);
            setTitle(LuaKt.callForString("gameplay", "title"));
        } catch (Exception ex) {
            ex.printStackTrace();
            finish();
        }
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (game != null) {
                    PuzzleProgress progress = game.updatePuzzleStatus();
                    // RESULT_OK is returned to the caller only when the puzzle is solved or no
                    // progress is available.
                    if (progress == null || progress.status == 2) {
                        setResult(RESULT_OK);
                    }
                }
                finish();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        // With no game nothing is inflated; a solved puzzle shows only results and reset, an
        // unsolved one the play actions plus the helper's extra items.
        if (game != null) {
            PuzzleProgress progress = game.updatePuzzleStatus();
            if (progress != null && progress.status == 2) {
                inflater.inflate(Menus.menuResults, menu);
                inflater.inflate(Menus.menuReset, menu);
            } else {
                inflater.inflate(Menus.menuUndo, menu);
                inflater.inflate(Menus.menuCheck, menu);
                inflater.inflate(Menus.menuStory, menu);
                inflater.inflate(Menus.menuReset, menu);
                optionsMenuHelper.addItems(menu);
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        if (game != null) {
            // Detaches the completion listener so it does not fire into a destroyed activity.
            game.clearCompleteListener();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // This item clears the note and cancels the current grid selection.
        if (id == Ids.idClueText) {
            feedback.clear();
            game.cancelSelection();
            return true;
        }
        if (id == Ids.idResults) {
            game.showCompletionDialog(false);
            return true;
        }
        if (id == Ids.idReset) {
            // resetPuzzle runs only if the user confirms this message.
            UiUtils.showMessage(this, getString(Strings.stringResetConfirm), this::resetPuzzle);
            return true;
        }
        if (id == Ids.idCheck) {
            // The mistakes dialog is given the current count, which onMistakeDialogChoice uses to
            // decide between a hint and erasing.
            showMistakesDialog(game.getMistakesCount());
            return true;
        }
        if (id == Ids.idStory) {
            game.showStoryDialog();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (game == null) {
            return;
        }
        PuzzleProgress progress = game.updatePuzzleStatus();
        // The timer is paused only for unsolved puzzles, but progress is saved in every case,
        // including the delete path for an empty grid.
        if (progress != null && progress.status != 2) {
            pauseTimer();
        }
        savePuzzleProgress(progress, puzzle);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        FeedbackHelper helper = feedback;
        if (helper != null) {
            helper.restoreState(savedInstanceState);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (game == null) {
            return;
        }
        PuzzleProgress progress = game.updatePuzzleStatus();
        // Also runs right after onCreate, which is what first starts the timer for an unsolved
        // puzzle.
        if (progress != null && progress.status != 2) {
            startTimer();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the feedback note's state is kept across recreation; the grid is reloaded from Lua
        // by initGame.
        FeedbackHelper helper = feedback;
        if (helper != null) {
            helper.saveState(outState);
        }
    }
}
