/*
 * Tests of the hint flow. Before each test a local HintServer starts on a free port and its URL is
 * stored in the "hints" shared preferences, and after the test the server stops. askForHint opens
 * the check dialog, confirms its action and polls until the note shows. The tests cover a server
 * hint with its highlight, the parsing of each reply form, the messages for an unreachable server
 * and for no network, and the local answer that is used when the puzzle is opened without hint
 * support.
 */
package com.solvodor.lp;

import static com.solvodor.lp.GameplayTest.cell;
import static com.solvodor.lp.GameplayTest.launch;
import static com.solvodor.lp.GameplayTest.menu;
import static com.solvodor.lp.GameplayTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.hints.GameEvent;
import app.hints.GridFullResult;
import app.hints.HintError;
import app.hints.HintRequester;
import app.hints.HintResult;
import app.hints.Ids;
import app.hints.NoHintResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.HintServer;

/**
 * The mistakes dialog's "Get a hint" with no mistakes asks the stand-in hint server.
 */
@RunWith(RobolectricTestRunner.class)
public class HintsTest {
    HintServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system choose a free port, and url() reports the port it actually got.
        server = new HintServer(0);
        setServer(server.url());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * commit() writes synchronously, so the next request already sees the new URL.
     */
    static void setServer(String url) {
        RuntimeEnvironment.getApplication().getSharedPreferences("hints", Context.MODE_PRIVATE)
                .edit().putString("server-url", url).commit();
    }

    /** Check, then the dialog's action; waits for the note that the answer leaves. */
    static String askForHint(GameplayActivity activity) throws InterruptedException {
        menu(activity, Ids.idCheck);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("No mistakes so far.", ((TextView) dialog.findViewById(Ids.idStatusView)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        View note = activity.findViewById(Ids.idNote);
        // The answer arrives asynchronously, so the loop sleeps to let it progress and idles the
        // main looper to run what it posts. It waits at most 200 × 25 ms = 5 s and then returns
        // whatever text the note holds.
        for (int i = 0; i < 200 && note.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return ((TextView) activity.findViewById(Ids.idNoteText)).getText().toString();
    }

    @Test
    public void aHintFromTheServerIsExplainedAndHighlighted() throws Exception {
        GameplayActivity activity = launch(1).get();
        // With no marks posted, the server answers NOHINT.
        assertEquals("No hint for this grid yet.", askForHint(activity)); // an empty grid
        tap(activity, "A1B1", 2);
        tap(activity, "A1C3", 2);
        // The O's A1B1 and A1C3 share A1. The pair they imply is B1 with C3, and since neither
        // item is from A the later category comes first, giving C3B1. That cell is then
        // highlighted.
        assertEquals("A1 goes with both B1 and C3, so B1 goes with C3.", askForHint(activity));
        assertTrue(cell(activity, "C3B1").isHighlighted());
        // One request is made for each ask.
        assertEquals(2, server.requests);
    }

    @Test
    public void parseHintReadsEachReply() {
        // A reply has four fields, index|cell|O|explanation, split on "|".
        HintResult hint = (HintResult) HintRequester.parseHint("4|A2C1|O|Because of clue 4.");
        assertEquals(4, hint.getIndex());
        assertEquals("A2C1", hint.getText());
        assertEquals("Because of clue 4.", hint.getExplanation());
        // A "-" in the index field parses as -1.
        assertEquals(-1, ((HintResult) HintRequester.parseHint("-|A2C1|O|Why.")).getIndex());
        assertTrue(HintRequester.parseHint("GRIDFULL") instanceof GridFullResult);
        assertTrue(HintRequester.parseHint("NOHINT") instanceof NoHintResult);
        // An unknown word and a reply with only three fields both become a HintError with a null
        // message.
        for (String reply : new String[] {"DONE", "later", "1|A2C1|O"}) {
            GameEvent event = HintRequester.parseHint(reply);
            assertTrue(reply, event instanceof HintError);
            assertNull(((HintError) event).getMessage());
        }
    }

    @Test
    public void noServerNoNetworkOrNoHintsSayWhy() throws Exception {
        GameplayActivity activity = launch(1).get();
        // Nothing listens on port 1 of the loopback address, so the connection is refused.
        setServer("http://127.0.0.1:1/hints"); // nothing listens there
        assertEquals("The hint server could not be reached.", askForHint(activity));

        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // The note is hidden first, so the polling waits for the new answer instead of returning
        // the previous text at once.
        activity.findViewById(Ids.idNote).setVisibility(View.GONE);
        assertEquals("You are offline: connect to get a hint.", askForHint(activity));

        // Without hint support the answer is local: the first open cell of the solution.
        Intent intent = new Intent(activity, GameplayActivity.class).putExtra("puzzle_id", 1).putExtra("supportsHints", false);
        GameplayActivity offline = Robolectric.buildActivity(GameplayActivity.class, intent).setup().get();
        menu(offline, Ids.idCheck);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A1B1, the first cell of the solution, is set to O locally.
        assertEquals(2, cell(offline, "A1B1").getState());
        // No request reached the server during this test: the first ask failed to connect, and the
        // other two did not contact it.
        assertEquals(0, server.requests);
    }
}
