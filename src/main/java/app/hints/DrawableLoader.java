/*
 * Loads a drawable resource by its name from the app's own package. It returns null instead of
 * failing when the name is null or empty, when the name matches no resource, or when loading
 * throws.
 */
package app.hints;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import kotlin.jvm.internal.Intrinsics;

public final class DrawableLoader {

    public static final DrawableLoader INSTANCE = new DrawableLoader();

    public static final Drawable loadDrawable(Context context, String drawableName) {
        // Throws when context is null, before any lookup.
        Intrinsics.checkNotNullParameter(context, "<this>");
        if (drawableName != null && !(drawableName.length() == 0)) {
            try {
                Resources resources = context.getResources();
                String packageName = context.getPackageName();
                int identifier = resources.getIdentifier(drawableName, "drawable", packageName);
                // getIdentifier returns 0 when no drawable has that name, so only positive ids are
                // loaded.
                if (identifier > 0) {
                    return ContextCompat.getDrawable(context, identifier);
                }
            } catch (Exception e) {
                // Lookup failures are printed and then fall through to the null return.
                e.printStackTrace();
            }
        }
        return null;
    }

    private DrawableLoader() {
    }
}
