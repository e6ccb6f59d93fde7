/*
 * Robolectric tests of the congratulations screen. The first test runs a whole round trip: it
 * opens puzzle 1 from the atrium, solves it with GameplayTestAccess and resumes the atrium. It
 * then checks that the atrium started CongratsActivity, and walks that screen's layout by child
 * position through section and texts. The second test builds CongratsActivity with no extras and
 * checks that it sends the user back to the atrium in a fresh task.
 */
package com.solvodor.appcore;

import static com.solvodor.appcore.AtriumActivityTest.idle;
import static com.solvodor.appcore.AtriumActivityTest.item;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.solvodor.lp.GameplayActivity;
import com.solvodor.lp.GameplayTestAccess;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class CongratsActivityTest {
    /**
     * Walks the tree depth first and appends each TextView's text in child order. Views that are
     * neither a TextView nor a ViewGroup add nothing, and hidden views are read too.
     */
    static void texts(View view, List<String> into) {
        if (view instanceof TextView) {
            into.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), into);
        }
    }

    /**
     * The content frame's first child is the activity's own root, and `section` is a child index
     * within it. The cast throws ClassCastException if that child is not a LinearLayout.
     */
    static LinearLayout section(CongratsActivity congrats, int section) {
        ViewGroup content = (ViewGroup) ((ViewGroup) congrats.findViewById(android.R.id.content)).getChildAt(0);
        return (LinearLayout) content.getChildAt(section);
    }

    @Test
    public void aFreshSolveIsCongratulatedOnReturnAndItsButtonsAct() {
        ActivityController<AtriumActivity> atrium = AtriumActivityTest.launch();
        item(atrium.get(), 0, 1, 0).performClick(); // Morning Market
        ActivityController<GameplayActivity> gameplay = Robolectric.buildActivity(GameplayActivity.class,
                shadowOf(atrium.get()).getNextStartedActivity()).setup();
        // The atrium goes to the background while gameplay is in front, so the restart below is a
        // real return to it.
        atrium.pause().stop();
        GameplayTestAccess.solve(gameplay.get());
        gameplay.pause().stop().destroy();
        atrium.restart().start().resume();
        idle();

        // The intent from the puzzle tap was already taken at the buildActivity call above, so
        // this one was started after the return.
        Intent shown = shadowOf(atrium.get()).getNextStartedActivity();
        assertEquals(CongratsActivity.class.getName(), shown.getComponent().getClassName());
        CongratsActivity congrats = Robolectric.buildActivity(CongratsActivity.class, shown).setup().get();
        List<String> result = new ArrayList<>();
        texts(section(congrats, 1).getChildAt(0), result);
        // The award of 2 that solving puzzle 1 saves appears as a number and its unit in two
        // separate TextViews.
        assertEquals(List.of("2", "points"), result);

        View times = section(congrats, 1).getChildAt(1);
        assertEquals(View.GONE, times.getVisibility());
        // The switch is the second child of the first row inside the fourth child of section 1.
        // Clicking it shows the times view that starts out GONE.
        ViewGroup toggleRow = (ViewGroup) ((ViewGroup) section(congrats, 1).getChildAt(3)).getChildAt(0);
        ((SwitchCompat) toggleRow.getChildAt(1)).performClick();
        assertEquals(View.VISIBLE, times.getVisibility());

        section(congrats, 2).getChildAt(1).performClick(); // Next puzzle
        // The intent is read through the atrium's shadow, so the test expects it to hold the
        // intent that the congrats screen started as well.
        Intent next = shadowOf(atrium.get()).getNextStartedActivity();
        assertEquals(GameplayActivity.class.getName(), next.getComponent().getClassName());
        // The default of 0 makes a missing extra fail the check instead of passing by chance.
        assertEquals(2, next.getIntExtra("puzzle_id", 0));
        assertTrue(congrats.isFinishing());
    }

    @Test
    public void withNoPuzzleSetItSendsTheUserToTheAtrium() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CongratsActivity.class);
        // Only create() runs, so the redirect must happen in onCreate.
        CongratsActivity congrats = Robolectric.buildActivity(CongratsActivity.class, intent).create().get();
        Intent atrium = shadowOf(congrats).getNextStartedActivity();
        assertEquals(AtriumActivity.class.getName(), atrium.getComponent().getClassName());
        // The flags are compared for exact equality, so any extra flag fails the test. This pair
        // leaves the atrium alone in a new task.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, atrium.getFlags());
    }
}
