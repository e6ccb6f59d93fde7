/*
 * Error event with an optional message. The no-argument form leaves the message null, which is the
 * form parseHint and requestHint use.
 */
package app.hints;

public class HintError implements GameEvent {
    private final String message;

    public HintError() {
        message = null;
    }

    public String getMessage() {
        return message;
    }
    public HintError(String message) {
        this.message = message;
    }
}
