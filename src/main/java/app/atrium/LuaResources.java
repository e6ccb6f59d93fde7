/*
 * Converts Lua table entries into Android colors and drawables. colorOrNull reads an integer and
 * adds full alpha through opaque, and drawableOrNull resolves a string as a drawable resource name
 * in the app's package, using the Context from LuaBootstrap. color and drawable wrap these and
 * throw through Intrinsics.checkNotNull when the entry is absent.
 */
package app.atrium;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.solvodor.appcore.LuaKt;

import kotlin.jvm.internal.Intrinsics;

public abstract class LuaResources {
    public static final int color(LuaTable table, Object key) {
        Intrinsics.checkNotNullParameter(table, "table");
        Intrinsics.checkNotNullParameter(key, "key");
        Integer color = colorOrNull(table, key);
        Intrinsics.checkNotNull(color);
        return color.intValue();
    }

    public static final Integer colorOrNull(LuaTable table, Object key) {
        Intrinsics.checkNotNullParameter(table, "table");
        Intrinsics.checkNotNullParameter(key, "key");
        Integer rgb = LuaKt.getIntegerFromTable(table, key);
        if (rgb != null) {
            // Every color read from Lua comes out opaque, so a color entry cannot carry alpha.
            return Integer.valueOf(opaque(rgb.intValue()));
        }
        return null;
    }

    public static final Drawable drawable(LuaTable table, Object key) {
        Intrinsics.checkNotNullParameter(table, "table");
        Intrinsics.checkNotNullParameter(key, "key");
        Drawable drawable = drawableOrNull(table, key);
        Intrinsics.checkNotNull(drawable);
        return drawable;
    }

    public static final Drawable drawableOrNull(LuaTable table, Object key) {
        Intrinsics.checkNotNullParameter(table, "table");
        Intrinsics.checkNotNullParameter(key, "key");
        String name = LuaKt.getStringOrNilFromTable(table, key);
        if (name == null) {
            return null;
        }
        return drawableNamed(name);
    }

    public static final Drawable drawableNamed(String name) {
        Context context = (Context) LuaBootstrap.instance.getContext().invoke();
        // getIdentifier returns 0 when no drawable has that name, so an unknown name fails in
        // getDrawable instead of giving null.
        return ContextCompat.getDrawable(context, context.getResources().getIdentifier(name, "drawable", context.getPackageName()));
    }

    // Adds a fully opaque alpha channel (0xFF000000) to a 24-bit RGB value.
    public static final int opaque(int rgb) {
        // In 32-bit wraparound, subtracting 0x1000000 equals adding 0xFF000000, so 0x336699
        // becomes 0xFF336699; input must stay within 0 to 0xFFFFFF.
        return rgb - 16777216;
    }
}
