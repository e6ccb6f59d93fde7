/*
 * Sets up process-wide services when the application starts. It starts Bugsnag error reporting,
 * initializes the Lua engine and installs static callbacks on the shared AtriumActivity,
 * CongratsActivity and ScoringActivity, so those screens can open this app's GameplayActivity and
 * query the Lua scripts. Android runs Application.onCreate before any activity is created, so the
 * hooks are in place before a screen calls them.
 */
package com.solvodor.lp;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.bugsnag.android.Bugsnag;
import com.bugsnag.android.Configuration;
import com.solvodor.appcore.AtriumActivity;
import com.solvodor.appcore.CongratsActivity;
import com.solvodor.appcore.LuaKt;
import com.solvodor.appcore.ScoringActivity;

import app.atrium.LuaBootstrap;
import app.atrium.OptionsMenuHelper;

import kotlin.Unit;

public class App extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        Configuration config = Configuration.load(this);
        // User identity is cleared and automatic session tracking turned off on the configuration
        // before Bugsnag.start, which is given this configuration.
        config.setUser(null, null, null);
        config.setAutoTrackSessions(false);
        Bugsnag.start(this, config);

        // Initialize the Lua engine with this app's identifier
        LuaBootstrap.instance.initialize("lp-pb", this::getApplicationContext);

        // Wire puzzle launching to engine
        AtriumActivity.playPuzzle = (activity, level) -> {
            GameplayActivity.launchPuzzle((Activity) activity, (Integer) level);
            return null;
        };

        // The congrats screen opens for the puzzle just solved; its hooks act on that puzzle
        AtriumActivity.showCongrats = (context, puzzleId) -> {
            // The congrats Lua module receives the puzzle id before either action is installed or
            // the screen is started.
            LuaKt.callForVoid("congrats", "set-puzzle!", puzzleId);
            CongratsActivity.Companion.setShowGameplayAction(() -> {
                GameplayActivity.launchPuzzle((Activity) context, puzzleId);
                return Unit.INSTANCE;
            });
            CongratsActivity.Companion.setPlayNextPuzzleAction(() -> {
                // Asks the atrium script for the puzzle after this one; a null answer launches
                // nothing.
                Integer nextId = LuaKt.callForInteger("atrium", "next-puzzle-id", puzzleId);
                if (nextId != null) {
                    GameplayActivity.launchPuzzle((Activity) context, nextId);
                }
                return Unit.INSTANCE;
            });
            context.startActivity(new Intent(context, CongratsActivity.class));
            return null;
        };
        // Unlike the two actions above, this one captures no puzzle id, so it is installed once at
        // startup.
        CongratsActivity.Companion.setReloadAtriumAction(() -> {
            ScoringActivity.Companion.getReloadAtrium().invoke();
            return Unit.INSTANCE;
        });

        new OptionsMenuHelper().init();
    }
}
