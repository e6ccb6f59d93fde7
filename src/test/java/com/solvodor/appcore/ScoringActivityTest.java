/*
 * Tests of the scoring settings screen. Before each test the screen's atrium-reload hook is
 * swapped for a counter. The zen-mode test toggles the list row and checks several effects: the
 * value read back from Lua, one reload, the switch locked on, and then a hidden stats view and an
 * empty message in gameplay's results dialog. The second test checks that up finishes the screen
 * and that applyEffects rejects an effect of unknown kind with the kind in the message.
 */
package com.solvodor.appcore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.atrium.LuaTable;
import app.atrium.ViewIds;
import app.hints.Ids;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.solvodor.lp.GameplayActivity;

import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ScoringActivityTest {
    /**
     * JUnit makes a new instance for each test, so the count starts at 0 every time.
     */
    int reloads;

    @Before
    public void countReloads() {
        // Nothing resets this static hook afterwards, so it stays installed for later tests in the
        // same run.
        ScoringActivity.Companion.setReloadAtrium(() -> ++reloads);
    }

    static ScoringActivity start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScoringActivity.class);
        // setup() creates, starts and resumes the activity, and the idle then runs posted work so
        // the list has its rows.
        ScoringActivity activity = Robolectric.buildActivity(ScoringActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void zenModeIsTurnedOnAndHidesTheTimeStatistics() {
        ScoringActivity activity = start();
        assertEquals("Scoring", activity.getTitle().toString());
        RecyclerView elements = activity.findViewById(ViewIds.elements_view);
        // The list has four rows, with the points row first and the zen row last.
        assertEquals(4, elements.getChildCount());
        assertEquals("2 points", ((TextView) elements.getChildAt(0).findViewById(ViewIds.titleView)).getText().toString());
        View zenRow = elements.getChildAt(3);
        SwitchMaterial zen = zenRow.findViewById(ViewIds.switchView);
        assertFalse(zen.isChecked());

        // The click goes to the whole row, not to the switch.
        zenRow.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(LuaKt.callForBoolean("scaffold", "zen-enabled?"));
        // One toggle causes exactly one reload.
        assertEquals(1, reloads);
        // The switch is fetched again from row 3 so that the check still holds if the list rebound
        // its rows.
        zen = elements.getChildAt(3).findViewById(ViewIds.switchView);
        assertTrue(zen.isChecked());
        // Once zen is on, the switch is checked and disabled, so it can't be turned back off from
        // here.
        assertFalse(zen.isEnabled());

        GameplayActivity.launchPuzzle(activity, 1);
        GameplayActivity gameplay = Robolectric.buildActivity(GameplayActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        // With zen on, the results dialog hides its stats view and leaves its message empty.
        gameplay.onOptionsItemSelected(new RoboMenuItem(Ids.idResults)); // results
        Dialog result = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, result.findViewById(Ids.idStats).getVisibility());
        assertEquals("", ((TextView) result.findViewById(Ids.idMessage)).getText().toString());
    }

    @Test
    public void closingRunsTheDismissEffectsAndUnknownKindsThrow() {
        ScoringActivity activity = start();
        assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        assertTrue(activity.isFinishing());

        List<LuaTable> effects = Collections.singletonList(new LuaTable(1, Collections.singletonMap("kind", "bogus")));
        try {
            // A freshly started activity is used because the first one is already finishing.
            ScoringActivity.applyEffects(start(), new LuaTable(2, effects));
            fail("an unknown effect ran");
        } catch (IllegalStateException e) {
            assertEquals("unknown effect kind: bogus", e.getMessage());
        }
    }
}
