package app.hints;

/**
 * A message for the player, such as the offline notice.
 */
public class MessageEvent implements GameEvent {
    private final String message;

    public MessageEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
