/*
 * Mutable static copies of R.color ids that the drawables pass to ContextCompat.getColor.
 * HintDrawable reads background, hintHighlight and hintText, and CornerDrawable reads background.
 */
package app.hints;

/**
 * Colour resource identifiers for the grid's drawables and lines.
 */
public abstract class Colors {
    public static int background = R.color.background;
    public static int hintBackground = R.color.hintBackground;
    public static int hintHighlight = R.color.hintHighlight;
    public static int hintText = R.color.hintText;
    public static int colorBorder = R.color.colorBorder;
    public static int colorCell = R.color.colorCell;
    public static int colorThick = R.color.colorThick;
    public static int colorThin = R.color.colorThin;
}
