package app.hints;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.solvodor.lp.PuzzleLevel;

/**
 * The puzzle's title and story. puzzle is set before the dialog is shown.
 */
public class StoryDialog extends DialogFragment {
    public static PuzzleLevel puzzle;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setTitle(puzzle.title)
                .setMessage(puzzle.subtitle)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
