package app.hints;

/**
 * What a hint request reports back to the gameplay screen.
 */
public interface GameEvent {
}
