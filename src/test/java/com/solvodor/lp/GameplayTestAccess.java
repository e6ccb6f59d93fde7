package com.solvodor.lp;

/** Lets tests of other packages solve a puzzle the way GameplayTest does. */
public final class GameplayTestAccess {
    public static void solve(GameplayActivity activity) {
        for (String key : GameplayTest.SOLUTION) {
            GameplayTest.tap(activity, key, 2);
        }
    }
}
