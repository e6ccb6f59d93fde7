package app.hints;

/**
 * The gameplay screen's menu resources; the fields are mutable, not constants.
 */
public abstract class Menus {
    public static int menuStory = 2131558400;
    public static int menuReset = 2131558401;
    public static int menuUndo = 2131558402;
    public static int menuResults = 2131558403;
    public static int menuCheck = 2131558404;
}
