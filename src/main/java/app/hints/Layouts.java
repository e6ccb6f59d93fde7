/*
 * Fields are public static ints; MistakesDialog inflates layoutMistakesDialog with no parent and
 * hands it to its alert as the content view.
 */
package app.hints;

/**
 * Layout identifiers. layoutClue inflates one clue row.
 */
public abstract class Layouts {
    public static int layoutResultDialog = 2131427369;
    public static int layoutMistakesDialog = 2131427386;
    public static int layoutGameplay = 2131427388;
    public static int layoutClue = 2131427391;
    public static int layoutRow = 2131427392;
    public static int layoutCell = 2131427393;
    public static int layoutGrid = 2131427459;
}
