package app.hints;

/**
 * Told of every tap on the grid, before the tap is handled.
 */
public interface TouchListener {
    void onTouch();
}
