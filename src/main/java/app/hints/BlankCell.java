/*
 * A Cell that only passes its drawable up to Cell, adding no state or behavior.
 */
package app.hints;

public class BlankCell extends Cell {

    public BlankCell(CellDrawable drawable) {
        super(drawable);
    }
}
