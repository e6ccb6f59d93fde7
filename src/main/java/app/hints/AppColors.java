package app.hints;

/**
 * The app's accent colour, for the result table.
 */
public abstract class AppColors {
    public static int accent = R.color.accent;
}
