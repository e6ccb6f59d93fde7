package app.hints;

/**
 * String resource identifiers for getString and setText. MistakesDialog shows
 * stringNoMistakesSoFar for zero mistakes. It labels its positive button with stringGetHint or
 * stringEraseMistakes.
 */
public abstract class Strings {
    public static int stringNoHint = 2131820588;
    public static int stringMistakesCount = 2131820620;
    public static int stringExpertTime = 2131820622;
    public static int stringResetConfirm = 2131820625;
    public static int stringEraseMistakes = 2131820631;
    public static int stringHintServerError = 2131820634;
    public static int stringGetHint = 2131820749;
    public static int stringNoMistakes = 2131820750;
    public static int stringNoMistakesSoFar = 2131820751;
    public static int stringNothingToUndo = 2131820752;
    public static int stringGridFullWrong = 2131820754;
    public static int stringKeepGoing = 2131820757;
    public static int stringOffline = 2131820764;
    public static int stringTimer = 2131820771;
    public static int stringHelp = 2131820772;
    public static int stringGridFull = 2131820773;
    public static int stringGridHasMistake = 2131820784;
    public static int stringGroupHasO = 2131820787;
}
