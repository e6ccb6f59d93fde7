/*
 * Alert dialog that reports a mistake count with an icon and message and offers a positive action
 * whose label depends on whether the count is zero. onCreateDialog reads the count and the
 * positive listener from fields, so setListeners has to run before the dialog is built. The Cancel
 * button cancels the dialog, which reaches onCancel and from there the stored cancel listener.
 */
package app.hints;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class MistakesDialog extends DialogFragment {
    public static final Companion Companion = new Companion(null);
    /**
     * Zero selects the no-mistakes text, the OK image and the hint label; any other value selects
     * the plural message, the error image and the erase label.
     */
    private int mistakeCount;
    private DialogInterface.OnClickListener positiveListener;
    private DialogInterface.OnCancelListener cancelListener;

    /**
     * Calls cancel rather than dismiss so onCancel runs and the cancel listener fires.
     */
    private static final void dismissDialog(DialogInterface dialog, int which) {
        dialog.cancel();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // No root is given, so the layout's own root params are not applied; setView attaches it
        // below.
        View view = getLayoutInflater().inflate(Layouts.layoutMistakesDialog, null, false);
        View statusResult = view.findViewById(Ids.idStatusView);
        Intrinsics.checkNotNullExpressionValue(statusResult, "view.findViewById(R.id.status_view)");
        TextView textView = (TextView) statusResult;
        View iconResult = view.findViewById(Ids.idIcon);
        Intrinsics.checkNotNullExpressionValue(iconResult, "view.findViewById(R.id.icon)");
        ImageView imageView = (ImageView) iconResult;
        if (mistakeCount == 0) {
            textView.setText(Strings.stringNoMistakesSoFar);
            imageView.setImageResource(Drawables.drawableMistakeOk);
        } else {
            // The count both picks the plural form and fills the format argument, so 3 gives the
            // form for 3 containing the number 3.
            textView.setText(getResources().getQuantityString(Plurals.pluralMistakesFound, mistakeCount, mistakeCount));
            imageView.setImageResource(Drawables.drawableMistakeError);
        }
        String positiveText = getString(mistakeCount == 0 ? Strings.stringGetHint : Strings.stringEraseMistakes);
        Intrinsics.checkNotNullExpressionValue(positiveText, "getString(if (mistakesCo\u2026ng.erase_mistakes_action)");
        String cancelText = getString(android.R.string.cancel);
        Intrinsics.checkNotNullExpressionValue(cancelText, "getString(android.R.string.cancel)");
        // The positive listener is whatever setListeners stored; if none was stored it is null and
        // the button only closes the dialog.
        AlertDialog dialog = new AlertDialog.Builder(requireContext())
                .setPositiveButton(positiveText, positiveListener)
                .setNegativeButton(cancelText, (dialogInterface, which) -> dismissDialog(dialogInterface, which))
                .create();
        Intrinsics.checkNotNullExpressionValue(dialog, "Builder(requireContext()\u2026) }\n            .create()");
        dialog.setView(view);
        return dialog;
    }

    /**
     * Rejects null listeners and stores all three values for onCreateDialog and onCancel to read.
     */
    public final void setListeners(int mistakeCount, DialogInterface.OnClickListener positiveActionListener, DialogInterface.OnCancelListener cancelListener) {
        Intrinsics.checkNotNullParameter(positiveActionListener, "positiveActionListener");
        Intrinsics.checkNotNullParameter(cancelListener, "cancelListener");
        this.positiveListener = positiveActionListener;
        this.cancelListener = cancelListener;
        this.mistakeCount = mistakeCount;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        Intrinsics.checkNotNullParameter(dialogInterface, "dialog");
        super.onCancel(dialogInterface);
        DialogInterface.OnCancelListener onCancelListener = this.cancelListener;
        // Guards the case where setListeners was never called before the dialog was cancelled.
        if (onCancelListener != null) {
            onCancelListener.onCancel(dialogInterface);
        }
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }
    }
}
