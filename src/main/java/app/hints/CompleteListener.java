package app.hints;

/**
 * What the grid reports after a tap that fills it: solved, or full but wrong.
 */
public interface CompleteListener {
    void onSolved();

    void onMistakes();
}
