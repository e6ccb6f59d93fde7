/*
 * Adds isHighlighted to HighlightSource; HintTextDrawable asks it to choose between its two fill
 * paints.
 */
package app.hints;

public interface Highlightable extends HighlightSource {
    boolean isHighlighted();
}
