package com.solvodor.lp;

import android.app.Activity;
import android.app.Application;

import com.bugsnag.android.Bugsnag;
import com.bugsnag.android.Configuration;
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
        Configuration config = Configuration.load(this);
        config.setUser(null, null, null);
        config.setAutoTrackSessions(false);
        Bugsnag.start(this, config);

        // Initialize the Lua engine with this app's identifier
        LuaBootstrap.instance.initialize("lp-pb", this::getApplicationContext);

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
