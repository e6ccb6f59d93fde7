package app.atrium;

import android.view.Menu;

import com.solvodor.appcore.LuaKt;

/**
 * The gameplay menu's Lua items: gameplay.menu-items() gives each item's title and the gameplay
 * function that a tap calls; after the call the menu is rebuilt, so titles can change.
 */
public final class OptionsMenuHelper {
    private static Runnable invalidateCallback;

    /**
     * Called once at start: no screen's menu is shown yet.
     */
    public void init() {
        invalidateCallback = null;
    }

    public void setInvalidateCallback(Runnable callback) {
        invalidateCallback = callback;
    }

    public void addItems(Menu menu) {
        for (LuaTable item : LuaKt.queryTable(LuaKt.callForTable("gameplay", "menu-items"), (tbl, idx) -> LuaKt.getRequiredTable(tbl, idx))) {
            String callback = LuaKt.getStringFromTable(item, "callback");
            menu.add(LuaKt.getStringFromTable(item, "title")).setOnMenuItemClickListener(menuItem -> {
                LuaKt.callForVoid("gameplay", callback);
                if (invalidateCallback != null) {
                    invalidateCallback.run();
                }
                return true;
            });
        }
    }
}
