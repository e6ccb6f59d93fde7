/*
 * Drives the launcher AtriumActivity under Robolectric, with the tabs, sections and items that Lua
 * defines. Small helpers find views by tab, section and item position. The tests click through to
 * a puzzle, settings, dialogs, the store, restored purchases, scoring and the results dialog. They
 * also check that unknown kinds coming from Lua throw. Work posted to the main looper runs only
 * when idle is called, so the helpers that click or launch call idle before any views are read.
 */
package com.solvodor.appcore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.atrium.AtriumAdapter;
import app.atrium.ViewIds;
import app.hints.Ids;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.StandInBillingClient;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.solvodor.lp.GameplayActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * The launcher as the manifest starts it: tabs Puzzles, Store and More from atrium.lua.
 */
@RunWith(RobolectricTestRunner.class)
public class AtriumActivityTest {
    static void idle() {
        // Runs the tasks queued on the main looper, so that updates started by a click are done
        // before the test reads views.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static ActivityController<AtriumActivity> launch() {
        RuntimeEnvironment.setQualifiers("+h1600dp"); // a tall screen holds every section at once
        // setup takes the activity through create, start, resume and visible; idle then runs the
        // work those steps posted.
        ActivityController<AtriumActivity> controller = Robolectric.buildActivity(AtriumActivity.class).setup();
        idle();
        return controller;
    }

    static View tab(Activity activity, int tab) {
        // tabs_layout holds one child per tab, in menu order.
        return ((ViewGroup) activity.findViewById(R.id.tabs_layout)).getChildAt(tab);
    }

    static void selectTab(Activity activity, int tab) {
        // The navigation view's first child is its menu view, and that view's children are the tab
        // items; clicking one selects the tab.
        BottomNavigationView navigation = activity.findViewById(R.id.navigation_view);
        ((ViewGroup) navigation.getChildAt(0)).getChildAt(tab).performClick();
        idle();
    }

    /** Section i's item j of a tab, as the screen holds it. */
    static View item(Activity activity, int tab, int section, int item) {
        // getChildAt counts only laid-out children, so each section and item must be on screen to
        // be found by position.
        RecyclerView sections = tab(activity, tab).findViewById(R.id.sections_view);
        RecyclerView items = sections.getChildAt(section).findViewById(ViewIds.items_view);
        return items.getChildAt(item);
    }

    static String header(Activity activity, int tab, int section) {
        RecyclerView sections = tab(activity, tab).findViewById(R.id.sections_view);
        return ((TextView) sections.getChildAt(section).findViewById(ViewIds.titleView)).getText().toString();
    }

    static void titleBarItem(Activity activity, int tab, int index) {
        // performItemAction on the toolbar's MenuBuilder runs a menu item as a tap would.
        Menu menu = ((Toolbar) tab(activity, tab).findViewById(R.id.toolbar)).getMenu();
        ((MenuBuilder) menu).performItemAction(menu.getItem(index), 0);
        idle();
    }

    @Test
    public void showsTheLuaTabsAndOpensAPuzzle() {
        AtriumActivity activity = launch().get();
        Menu tabs = ((BottomNavigationView) activity.findViewById(R.id.navigation_view)).getMenu();
        assertEquals("Puzzles", tabs.getItem(0).getTitle().toString());
        assertEquals("More", tabs.getItem(2).getTitle().toString());
        assertEquals(View.VISIBLE, tab(activity, 0).getVisibility());
        assertEquals(View.INVISIBLE, tab(activity, 1).getVisibility());
        assertEquals("Puzzles", ((Toolbar) tab(activity, 0).findViewById(R.id.toolbar)).getTitle().toString());
        assertEquals("Welcome", header(activity, 0, 0));
        assertEquals("Puzzles", header(activity, 0, 1));
        // Clicking the second Puzzles item starts GameplayActivity with puzzle_id 2; the 0 default
        // would show that the extra is missing.
        View garden = item(activity, 0, 1, 1);
        assertEquals("Garden Club", ((TextView) garden.findViewById(ViewIds.titleView)).getText().toString());

        garden.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(GameplayActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(2, started.getIntExtra("puzzle_id", 0));
    }

    @Test
    public void aSectionViewRecycledFromPagingToRowsStopsSnapping() {
        RecyclerView sections = tab(launch().get(), 0).findViewById(R.id.sections_view);
        AtriumTabAdapter adapter = (AtriumTabAdapter) sections.getAdapter();
        // The holder is created and bound by hand, so one item list can be rebound from a paged
        // section to a row section, as recycling would do.
        AtriumTabAdapter.SectionViewHolder holder = adapter.onCreateViewHolder(sections, 0);
        RecyclerView items = holder.itemView.findViewById(ViewIds.items_view);
        adapter.onBindViewHolder(holder, 1); // Puzzles: pages
        assertTrue(items.getOnFlingListener() instanceof PagerSnapHelper);
        adapter.onBindViewHolder(holder, 2); // Your progress: rows
        assertNull(items.getOnFlingListener());
        // mScrollListeners is a private RecyclerView field; an attached snap helper adds a scroll
        // listener there, so a null or empty list shows that the listener was removed too.
        List<?> scrollListeners = ReflectionHelpers.getField(items, "mScrollListeners"); // the snap helper's
        assertTrue(scrollListeners == null || scrollListeners.isEmpty());
    }

    @Test
    public void tabsSettingsAndInfoRunThroughLua() {
        AtriumActivity activity = launch().get();
        selectTab(activity, 2);
        assertEquals(View.VISIBLE, tab(activity, 2).getVisibility());
        assertEquals(View.INVISIBLE, tab(activity, 0).getVisibility());

        // Hiding the welcome section: the radio's choice reaches Lua and both tabs redraw.
        MaterialButtonToggleGroup welcome = item(activity, 2, 0, 3).findViewById(ViewIds.optionsView);
        // The second option hides the welcome section; the Puzzles tab then has two sections, and
        // its first header becomes Puzzles.
        welcome.getChildAt(1).performClick();
        idle();
        assertEquals(2, ((RecyclerView) tab(activity, 0).findViewById(R.id.sections_view)).getAdapter().getItemCount());
        // The view is found again after the redraw, so the check reads the group that is on screen
        // now.
        welcome = item(activity, 2, 0, 3).findViewById(ViewIds.optionsView);
        assertEquals(welcome.getChildAt(1).getId(), welcome.getCheckedButtonId());
        assertEquals("Puzzles", header(activity, 0, 0));

        item(activity, 2, 1, 0).performClick(); // "How to play"
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("How to play", shadowOf(dialog).getTitle().toString());

        // The store (its stand-in): prices shown, the club's period in its info, a tap answers unpaid.
        selectTab(activity, 1);
        assertEquals("$1.49", price(activity, 2));
        item(activity, 1, 0, 2).findViewById(ViewIds.infoButton).performClick();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("A new puzzle every week, billed P1M.", shadowOf(dialog).getMessage().toString());
        // A tap on product 1 leaves it unpaid, so its price still shows after idle.
        item(activity, 1, 0, 1).performClick();
        idle();
        assertEquals("$2.99", price(activity, 1));
    }

    static String price(Activity activity, int product) {
        return ((TextView) item(activity, 1, 0, product).findViewById(ViewIds.priceView)).getText().toString();
    }

    @Test
    public void restoringMarksPurchasedProductsOwnedAndAcknowledgesThemOnce() throws Exception {
        AtriumActivity activity = launch().get();
        selectTab(activity, 1);
        // Purchases are put into StandInBillingClient's static map by product type: the pack is
        // marked unacknowledged, and the club has a purchase state that the test treats as
        // pending.
        StandInBillingClient.PURCHASES.put(BillingClient.ProductType.INAPP, new ArrayList<>(List.of(new Purchase(
                "{\"productIds\": [\"pack.winter\"], \"purchaseState\": 1, \"purchaseToken\": \"pack-token\","
                + " \"acknowledged\": false}", ""))));
        StandInBillingClient.PURCHASES.put(BillingClient.ProductType.SUBS, new ArrayList<>(List.of(new Purchase(
                "{\"productIds\": [\"club.monthly\"], \"purchaseState\": 4, \"purchaseToken\": \"club-token\"}", ""))));
        try {
            // Two restores check that the pack shows Owned after each pass and that it is
            // acknowledged only once.
            for (int restore = 0; restore < 2; restore++) {
                item(activity, 1, 1, 0).performClick(); // "Restore purchases"
                idle();
                assertEquals("Owned", price(activity, 1));
                assertEquals("$1.49", price(activity, 2)); // pending
                assertEquals(List.of("pack-token"), StandInBillingClient.ACKNOWLEDGED); // the second time already acknowledged
            }
        } finally {
            // These maps are static and shared by every test in the JVM, so they are cleared even
            // when an assertion fails.
            StandInBillingClient.PURCHASES.clear();
            StandInBillingClient.ACKNOWLEDGED.clear();
        }
    }

    @Test
    public void scoringReloadsTheAtriumAndTheResultLeadsToTheNextPuzzle() {
        ActivityController<AtriumActivity> controller = launch();
        AtriumActivity activity = controller.get();
        titleBarItem(activity, 0, 1); // "Scoring"
        // Robolectric only records the started intent, so the test builds ScoringActivity from it.
        Intent scoring = shadowOf(activity).getNextStartedActivity();
        assertEquals(ScoringActivity.class.getName(), scoring.getComponent().getClassName());

        LuaKt.callForVoid("scaffold", "update-puzzle!", 1, "award", 2); // a solve saved elsewhere
        ScoringActivity screen = Robolectric.buildActivity(ScoringActivity.class, scoring).setup().get();
        idle();
        ((RecyclerView) screen.findViewById(ViewIds.elements_view)).getChildAt(3).performClick(); // zen
        idle();
        // "2 points" matches the award of 2 saved for puzzle 1, so the launcher's toolbar was
        // redrawn after the scoring choice.
        Menu titleBar = ((Toolbar) tab(activity, 0).findViewById(R.id.toolbar)).getMenu();
        assertEquals("2 points", titleBar.getItem(0).getTitle().toString());

        // From puzzle 1, the next-puzzle button in the results dialog starts GameplayActivity for
        // puzzle 2.
        AtriumActivity.playPuzzle.invoke(activity, 1);
        GameplayActivity gameplay = Robolectric.buildActivity(GameplayActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        gameplay.onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(Ids.idResults));
        ShadowDialog.getLatestDialog().findViewById(Ids.idNextPuzzle).performClick();
        Intent next = shadowOf(gameplay).getNextStartedActivity();
        assertEquals(2, next.getIntExtra("puzzle_id", 0));
    }

    @Test
    public void unknownItemAndEffectKindsThrow() throws Exception {
        ActivityController<AtriumActivity> controller = launch();
        Context context = RuntimeEnvironment.getApplication();
        // When break! runs, it swaps item and flush-pending-effects! on the atrium table that
        // require returns for functions yielding kind bogus, so the app's later calls reach them.
        Files.write(new File(context.getNoBackupFilesDir(), "bogus.lua").toPath(), String.join("\n",
                "local atrium = require('atrium')",
                "return {['break!'] = function()",
                "  atrium.item = function() return {kind = 'bogus'} end",
                "  atrium['flush-pending-effects!'] = function() return {{kind = 'bogus'}} end",
                "end}").getBytes(StandardCharsets.UTF_8));
        LuaKt.callForVoid("bogus", "break!");
        try {
            // getItemViewType reads the item kind from Lua, so the unknown kind throws before any
            // view is drawn.
            new AtriumAdapter(0, 0, effects -> null).getItemViewType(0);
            fail("an unknown item kind was drawn");
        } catch (IllegalStateException e) {
            assertEquals("unknown item kind: bogus", e.getMessage());
        }
        try {
            // Pausing flushes the pending effects, and the unknown effect kind throws out of
            // pause.
            controller.pause();
            fail("an unknown effect kind ran");
        } catch (IllegalStateException e) {
            assertEquals("unknown effect kind: bogus", e.getMessage());
        }
    }
}
