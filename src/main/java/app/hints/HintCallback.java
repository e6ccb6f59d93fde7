package app.hints;

/**
 * Receives what a hint request reports: a hint, no hint, a full grid, an error or a message.
 */
public interface HintCallback {
    void onEvent(GameEvent event);
}
