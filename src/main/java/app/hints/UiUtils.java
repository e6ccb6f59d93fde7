/*
 * Static helpers for sizing against the display and for showing simple cancelable alert dialogs.
 * showMessage goes through showDialogWithButtons with an OK button and a Cancel button that only
 * dismisses the dialog.
 */
package app.hints;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.WindowManager;

public abstract class UiUtils {

    public static float dpToPx(Context context, int dp) {
        // Scales by the display density, so 3 dp at density 2.0 is 6 px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static DisplayMetrics getScreenMetrics(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Without a window manager, the metrics keep their default, unfilled values.
        if (windowManager != null) {
            windowManager.getDefaultDisplay().getMetrics(metrics);
        }
        return metrics;
    }

    public static float fitTextSize(Paint paint, float targetWidth, String text) {
        // Text width grows in proportion to text size, so scaling the current size by target width
        // over measured width makes the text fit. A target of 200 and a width of 100 at size 20
        // gives 40. Empty text measures 0, which gives an infinite result for a positive target.
        return targetWidth / paint.measureText(text) * paint.getTextSize();
    }

    public static boolean isTablet(Context context) {
        return context.getResources().getBoolean(Bools.isTablet);
    }

    public static void showMessage(final Context context, final String message, final DialogInterface.OnClickListener listener) {
        showDialogWithButtons(context, message, context.getString(android.R.string.ok), listener,
                context.getString(android.R.string.cancel), (dialog, which) -> dismissDialog(dialog, which));
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    public static void showDialogWithButtons(final Context context, final String message, final String btnPositive, final DialogInterface.OnClickListener listener1, final String btnNegative, final DialogInterface.OnClickListener listener2) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context)
                    .setMessage(message).setCancelable(true)
                    .setPositiveButton(btnPositive, listener1);

            // The negative button is added only when it has both a label and a listener.
            if (!TextUtils.isEmpty(btnNegative) && listener2 != null) {
                builder.setNegativeButton(btnNegative, listener2);
            }
            AlertDialog alertDialog = builder.create();
            // Back and touches outside both close the dialog; any exception while building or
            // showing it is printed, not rethrown.
            alertDialog.setCanceledOnTouchOutside(true);
            alertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
