/*
 * Holds one public, mutable static layout resource id.
 */
package app.hints;

public abstract class LayoutIds {
    public static int layoutId = 2131886374;
}
