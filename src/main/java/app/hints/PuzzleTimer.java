/*
 * Keeps a stored total plus, while running, the time since startedAt on the elapsed-realtime
 * clock; a startedAt of -1 means paused.
 */
package app.hints;

import android.os.SystemClock;

/**
 * Play time in milliseconds, counted while started.
 */
public class PuzzleTimer {
    private long elapsed;
    private long startedAt = -1;

    public void setElapsed(long elapsed) {
        this.elapsed = elapsed;
        if (startedAt >= 0) {
            // Restarts the running span so the new total does not also count time from before it.
            startedAt = SystemClock.elapsedRealtime();
        }
    }

    public void start() {
        // A second start while running is ignored and does not reset the span.
        if (startedAt < 0) {
            startedAt = SystemClock.elapsedRealtime();
        }
    }

    public void pause() {
        elapsed = getElapsed();
        startedAt = -1;
    }

    public long getElapsed() {
        return startedAt < 0 ? elapsed : elapsed + SystemClock.elapsedRealtime() - startedAt;
    }
}
