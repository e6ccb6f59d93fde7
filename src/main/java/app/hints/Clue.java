package app.hints;

/**
 * One text clue and whether the player has crossed it out.
 */
public class Clue {
    private final String text;
    private boolean crossed;

    public Clue(String text, boolean crossed) {
        this.text = text;
        this.crossed = crossed;
    }

    public String getText() {
        return text;
    }

    public boolean isCrossed() {
        return crossed;
    }

    public void setCrossed(boolean crossed) {
        this.crossed = crossed;
    }
}
