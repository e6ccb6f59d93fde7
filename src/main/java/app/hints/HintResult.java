/*
 * Hint event that parseHint fills through setters from a pipe-separated reply: index from the
 * first field, or -1 when that is not a number, text from the second field and explanation from
 * the fourth.
 */
package app.hints;

public class HintResult implements GameEvent {
    private String text;
    private int index;
    private String explanation;

    public String getText() {
        return text;
    }

    public String getExplanation() {
        return explanation;
    }

    public int getIndex() {
        return index;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setExplanation(String explanation) {
        this.explanation = explanation;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
