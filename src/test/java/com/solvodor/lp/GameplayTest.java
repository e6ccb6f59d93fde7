/*
 * Drives the puzzle screen as a user would, on puzzle 1 and puzzle 2. launch builds
 * GameplayActivity from the intent that launchPuzzle starts. tap maps a cell key to screen
 * coordinates through the grid's matrix and sends press pairs. state, saved and clue read back
 * cell marks, the saved Lua record and the clue rows. Taps step a cell from 0 to 1 (x) to 2 (O),
 * and a tap on an O clears it to 0. The tests cover solving, a full but wrong grid, automatic
 * crosses and undo, a pinch, the mistake check, and save, restore and reset. GameplayTestAccess
 * and HintsTest reuse these static helpers.
 */
package com.solvodor.lp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.gridlayout.widget.GridLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.atrium.LuaTable;
import app.hints.GridLogic;
import app.hints.Hint;
import app.hints.Ids;

import com.solvodor.appcore.LuaKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

/**
 * Puzzle 1, "Morning Market": Ana-Bread-9am, Ben-Flowers-7am, Cleo-Cheese-8am.
 */
@RunWith(RobolectricTestRunner.class)
public class GameplayTest {
    /**
     * Nine O's, three for each of the three blocks. For each person the list gives the A–B, A–C
     * and C–B pairs: A1B1, A1C3 and C3B1 tie Ana to Bread and 9am.
     */
    static final String[] SOLUTION = {"A1B1", "A1C3", "C3B1", "A2B3", "A2C1", "C1B3", "A3B2", "A3C2", "C2B2"};
    /** Full and consistent, but Ana and Cleo swapped their goods. */
    static final String[] WRONG = {"A1B2", "A1C3", "C3B2", "A2B3", "A2C1", "C1B3", "A3B1", "A3C2", "C2B1"};

    /**
     * Starting from a plain host activity means the test uses the exact intent that launchPuzzle
     * builds. The controller is returned so tests can pause, destroy or recreate the screen.
     */
    static ActivityController<GameplayActivity> launch(int id) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        GameplayActivity.launchPuzzle(host, id);
        Intent intent = shadowOf(host).getNextStartedActivity();
        ActivityController<GameplayActivity> controller = Robolectric.buildActivity(GameplayActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    static GridView grid(Activity activity) {
        return activity.findViewById(Ids.idGrid);
    }

    static Hint cell(Activity activity, String key) {
        return GridLogic.findEntryByKey(grid(activity).getCells(), key);
    }

    /** A finger's tap on the cell's centre, as the screen shows it. */
    static void tap(Activity activity, String key, int times) {
        GridView grid = grid(activity);
        // The bounds are in the grid's drawing space. Mapping them through the grid's matrix gives
        // the view coordinates that a real touch on the shown cell would have.
        RectF bounds = cell(activity, key).getDrawable().getBounds();
        float[] point = {bounds.centerX(), bounds.centerY()};
        grid.matrix.mapPoints(point);
        for (int i = 0; i < times; i++) {
            // Each press is a DOWN and an UP at the same time and point, with no movement. Passing
            // times = 2 therefore makes an O.
            long now = SystemClock.uptimeMillis();
            grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, point[0], point[1], 0));
            grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, point[0], point[1], 0));
        }
        // One idle after all the presses lets any posted result, such as the solved dialog,
        // appear.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The value is 0 for an empty cell, 1 for x and 2 for O, as the tests below show.
     */
    static int state(Activity activity, String key) {
        return cell(activity, key).getState();
    }

    /**
     * The puzzle's saved Lua record, read for its "award" and "details" fields.
     */
    static LuaTable saved(int id) {
        return LuaKt.callForTable("scaffold", "puzzle", id);
    }

    /**
     * Clue rows sit in the container of the list's first child, and `position` indexes them there.
     */
    static View clue(Activity activity, int position) {
        RecyclerView clues = activity.findViewById(Ids.idClueList);
        return ((ViewGroup) clues.getChildAt(0).findViewById(Ids.idClueContainer)).getChildAt(position);
    }

    static void menu(Activity activity, int id) {
        activity.onOptionsItemSelected(new RoboMenuItem(id));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void solvingThePuzzleShowsTheResultAndSavesTheAward() {
        GameplayActivity activity = launch(1).get();
        assertEquals("1. Morning Market", activity.getTitle().toString());
        for (String key : SOLUTION) {
            tap(activity, key, 2);
        }
        // The result dialog opens by itself after the ninth O, with no menu action.
        Dialog result = ShadowDialog.getLatestDialog();
        GridLayout table = result.findViewById(Ids.idIcon);
        // 12 cells are 3 columns times 4 rows: one header row and one row per person.
        assertEquals(3 * 4, table.getChildCount()); // the three categories' names, then the rows
        assertEquals("Mistakes: 0", ((TextView) result.findViewById(Ids.idMistakes)).getText().toString());
        assertEquals("Expert time: 2:00", ((TextView) result.findViewById(Ids.idExpertTime)).getText().toString());
        assertEquals(Integer.valueOf(2), LuaKt.getIntegerFromTable(saved(1), "award"));
        // After solving, no saved progress details remain.
        assertNull(LuaKt.getStringOrNilFromTable(saved(1), "details"));
    }

    @Test
    public void aFullButWrongGridGivesTheMessageAndNoAward() {
        GameplayActivity activity = launch(1).get();
        for (String key : WRONG) {
            tap(activity, key, 2);
        }
        View note = activity.findViewById(Ids.idNote);
        assertEquals(View.VISIBLE, note.getVisibility());
        assertEquals("The grid is full, but something is wrong.", ((TextView) activity.findViewById(Ids.idNoteText)).getText().toString());
        // The pause saves the record, and the award is still absent, so a full but wrong grid
        // earns nothing.
        activity.onPause();
        assertNull(LuaKt.getIntegerFromTable(saved(1), "award"));
    }

    @Test
    public void anOCrossesItsGroupsIsRefusedBesideAnotherAndUndoes() {
        ActivityController<GameplayActivity> controller = launch(1);
        GameplayActivity activity = controller.get();
        tap(activity, "A1B1", 1);
        assertEquals(1, state(activity, "A1B1"));
        tap(activity, "A1B1", 1);
        assertEquals(2, state(activity, "A1B1"));
        // The O crosses the other cells of its row and column, but only inside the A–B block.
        for (String key : new String[] {"A1B2", "A1B3", "A2B1", "A3B1"}) {
            assertEquals(key, 1, state(activity, key));
        }
        assertEquals(0, state(activity, "A1C1")); // another block

        // A2B1 holds an x, and this tap would turn it into an O. The tap is refused because column
        // B1 already has an O, so the cell stays at 1.
        tap(activity, "A2B1", 1); // an O beside the O in its column is refused
        assertEquals(1, state(activity, "A2B1"));

        // A third tap clears the O to 0 and also removes the crosses it placed, including A2B1.
        tap(activity, "A1B1", 1); // clearing the O takes its crosses back
        assertEquals(0, state(activity, "A1B1"));
        assertEquals(0, state(activity, "A1B2"));
        assertEquals(0, state(activity, "A2B1"));

        tap(activity, "C2B3", 1);
        menu(activity, Ids.idClueText); // undo
        assertEquals(0, state(activity, "C2B3"));
        assertTrue(cell(activity, "C2B3").isHighlighted());

        controller.recreate(); // the view state outlives the activity
        // The idle lets the rebuilt activity finish restoring before the highlight is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(cell(controller.get(), "C2B3").isHighlighted());
    }

    @Test
    public void clearingAnOTakesBackOnlyTheMarksOfTheMoveJustMade() {
        GameplayActivity activity = launch(1).get();
        // Two O's go down in two separate moves, C2B3 first and then A1B1.
        tap(activity, "C2B3", 2);
        tap(activity, "A1B1", 2);
        tap(activity, "C2B3", 1); // an older O
        assertEquals(0, state(activity, "C2B3"));
        // Clearing C2B3 leaves A1B1's O and its cross on A1B2 in place.
        assertEquals(2, state(activity, "A1B1"));
        assertEquals(1, state(activity, "A1B2"));

        tap(activity, "A2B2", 2);
        // The undo turns A2B2 back from O to x. Clearing A1B1 afterwards does not touch that x.
        menu(activity, Ids.idClueText); // undo its O, not its x
        tap(activity, "A1B1", 1);
        assertEquals(0, state(activity, "A1B1"));
        assertEquals(1, state(activity, "A2B2"));
    }

    /** Two fingers on the grid: the first stays on its cell while the second moves away and lifts. */
    @Test
    public void aPinchMarksNoCell() {
        GameplayActivity activity = launch(1).get();
        GridView grid = grid(activity);
        RectF bounds = cell(activity, "A2B2").getDrawable().getBounds();
        float[] first = {bounds.centerX(), bounds.centerY()};
        grid.matrix.mapPoints(first);
        // The pointer index is encoded in the action bits, so index 1 marks the second finger.
        int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        grid.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, first));
        grid.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | second, first, new float[] {first[0] + 50, first[1] + 50}));
        // Only the second finger moves, 300 px on each axis. The first finger stays on A2B2, yet
        // no cell may be marked.
        grid.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, first, new float[] {first[0] + 300, first[1] + 300}));
        grid.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_UP | second, first, new float[] {first[0] + 300, first[1] + 300}));
        grid.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, first));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(GridLogic.collectFilled(grid.getCells()).isEmpty());
    }

    /**
     * Each finger gets a pointer id equal to its index. The arguments after the coordinates are
     * meta state 0, button state 0, x and y precision 1, and device id, edge flags, source and
     * flags all 0.
     */
    static MotionEvent touch(int action, float[]... fingers) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[fingers.length];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[fingers.length];
        for (int i = 0; i < fingers.length; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = fingers[i][0];
            coords[i].y = fingers[i][1];
        }
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, fingers.length, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void mistakesAreCountedAndErased() {
        GameplayActivity activity = launch(1).get();
        // The 4 mistakes found below are 1 wrong O, plus its 2 wrong crosses, plus 1 wrong x.
        tap(activity, "A1B2", 2); // a wrong O, whose crosses fall on A1B1 and A3B2
        tap(activity, "A2C1", 1); // a wrong x
        menu(activity, Ids.idCheck);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("4 mistakes found.", ((TextView) dialog.findViewById(Ids.idStatusView)).getText().toString());
        // The positive button erases every mistake and leaves right marks in place.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, state(activity, "A1B2"));
        assertEquals(0, state(activity, "A1B1"));
        assertEquals(0, state(activity, "A2C1"));
        assertEquals(1, state(activity, "A1B3")); // a right cross stays
    }

    @Test
    public void progressIsSavedOnPauseRestoredAndReset() {
        // Puzzle 2 is used so that its saved record is separate from puzzle 1's.
        ActivityController<GameplayActivity> first = launch(2);
        tap(first.get(), "A1B3", 2);
        clue(first.get(), 0).performClick(); // crossed out
        // Pausing on the way to destroy saves the progress, so the record has details afterwards.
        first.pause().stop().destroy();
        assertNotNull(LuaKt.getStringOrNilFromTable(saved(2), "details"));

        GameplayActivity again = launch(2).get();
        assertEquals(2, state(again, "A1B3"));
        // A1B1 comes back as the cross that the O on A1B3 placed, not only as the user's own mark.
        assertEquals(1, state(again, "A1B1"));
        TextView clueText = clue(again, 0).findViewById(Ids.idClueText);
        assertTrue((clueText.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);

        menu(again, Ids.idReset);
        // The reset confirmation is a platform AlertDialog, whereas the check dialog is an
        // AppCompat one.
        android.app.AlertDialog confirm = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, state(again, "A1B3"));
        // Reset clears both the grid and the saved details.
        assertNull(LuaKt.getStringOrNilFromTable(saved(2), "details"));
    }
}
