package app.hints;

/**
 * What a CellDrawable asks whether to draw highlighted; Highlightable is its one form.
 */
public interface HighlightSource {
}
