/*
 * Event with no data, returned by parseHint when the reply is exactly NOHINT.
 */
package app.hints;

public class NoHintResult implements GameEvent {
}
