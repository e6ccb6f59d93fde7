/*
 * Image identifiers; MistakesDialog shows drawableMistakeOk for zero mistakes and
 * drawableMistakeError otherwise.
 */
package app.hints;

public abstract class Drawables {

    public static int drawableMistakeOk = 2131165583;
    public static int drawableMistakeWarning = 2131165593;
    public static int drawableMistakeFail = 2131165595;
    public static int drawableMistakeError = 2131165596;
}
