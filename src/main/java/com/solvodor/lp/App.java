package com.solvodor.lp;

import android.app.Activity;
import android.app.Application;

import com.bugsnag.android.l_2;
import com.bugsnag.android.u_2;
import com.solvodor.appcore.AtriumActivity;

import app.atrium.LuaBootstrap;
import app.atrium.OptionsMenuHelper;

/**
 * Registers the crash-reporting configuration and the Lua engine before anything else can run, so
 * both are ready when the first screen opens.
 */
public class App extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        u_2 config = u_2.H(this);
        config.e0(null, null, null);
        config.Y(false);
        l_2.c(this);

        // Initialize the Lua engine with this app's identifier
        LuaBootstrap.Companion.initialize("lp-pb", this::getApplicationContext);

        // Wire puzzle launching to engine
        AtriumActivity.playPuzzle = (activity, level) -> {
            // The engine passes untyped arguments, so a level that is not an Integer fails here
            // with a ClassCastException.
            GameplayActivity.launchPuzzle((Activity) activity, (Integer) level);
            return null;
        };

        new OptionsMenuHelper().init();
    }
}
