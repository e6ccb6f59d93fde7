/*
 * Shows or hides a note view with its text, and carries visible text across recreation in a
 * Bundle. bind must run before any other method because they all use the views it stores. It also
 * leaves the note hidden and empty.
 */
package app.hints;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

/**
 * The note under the grid: hint explanations and messages. Its text survives recreation.
 */
public class FeedbackHelper {
    private static final String KEY_NOTE = "feedback_note";

    private View noteView;
    private TextView noteText;

    public void bind(View noteView, TextView noteText) {
        this.noteView = noteView;
        this.noteText = noteText;
        clear();
    }

    public void show(String message) {
        noteText.setText(message);
        noteView.setVisibility(View.VISIBLE);
    }

    public void clear() {
        noteText.setText("");
        noteView.setVisibility(View.GONE);
    }

    public void saveState(Bundle outState) {
        // A hidden note saves nothing, so restoreState reads null and leaves the note as bind left
        // it.
        if (noteView.getVisibility() == View.VISIBLE) {
            outState.putString(KEY_NOTE, noteText.getText().toString());
        }
    }

    public void restoreState(Bundle savedInstanceState) {
        String note = savedInstanceState.getString(KEY_NOTE);
        if (note != null) {
            show(note);
        }
    }
}
