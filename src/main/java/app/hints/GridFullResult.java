/*
 * Event with no data, returned by parseHint when the reply is exactly GRIDFULL.
 */
package app.hints;

public class GridFullResult implements GameEvent {
}
