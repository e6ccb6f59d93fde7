package app.hints;

/**
 * Boolean resource identifiers; isTablet is true on large screens.
 */
public abstract class Bools {
    public static int isTablet = R.bool.isTablet;
}
