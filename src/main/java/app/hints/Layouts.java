package app.hints;

/**
 * Layout identifiers. layoutClue inflates one clue row, and layoutDialog inflates the mistakes
 * dialog.
 */
public abstract class Layouts {
    public static int layoutMain = 2131427369;
    public static int layoutDialog = 2131427386;
    public static int layoutItem = 2131427388;
    public static int layoutClue = 2131427391;
    public static int layoutRow = 2131427392;
    public static int layoutCell = 2131427393;
    public static int layoutGrid = 2131427459;
}
