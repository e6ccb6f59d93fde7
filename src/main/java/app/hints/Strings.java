package app.hints;

/**
 * String resource identifiers for getString and setText. MistakesDialog shows stringMistakesFound
 * for zero mistakes. It labels its positive button with stringEraseMistakesAction or
 * stringEraseMistakes.
 */
public abstract class Strings {
    public static int stringAppName = 2131820588;
    public static int stringTitle = 2131820620;
    public static int stringMessage = 2131820622;
    public static int stringPositive = 2131820625;
    public static int stringEraseMistakes = 2131820631;
    public static int stringNegative = 2131820634;
    public static int stringEraseMistakesAction = 2131820749;
    public static int stringNoMistakes = 2131820750;
    public static int stringMistakesFound = 2131820751;
    public static int stringHint = 2131820752;
    public static int stringReset = 2131820754;
    public static int stringCheck = 2131820757;
    public static int stringSolve = 2131820764;
    public static int stringTimer = 2131820771;
    public static int stringHelp = 2131820772;
    public static int stringAbout = 2131820773;
    public static int stringShare = 2131820784;
    public static int stringRate = 2131820787;
}
