package app.hints;

/**
 * Colour resource identifiers for the grid's drawables.
 */
public abstract class Colors {
    public static int background = R.color.background;
    public static int hintBackground = R.color.hintBackground;
    public static int hintHighlight = R.color.hintHighlight;
    public static int hintText = R.color.hintText;
}
