/*
 * Event with no data that requestHint sends in place of a request when GridValidator.isIncorrect
 * returns true.
 */
package app.hints;

public class SolvedResult implements GameEvent {
}
