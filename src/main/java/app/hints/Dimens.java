/*
 * Named int identifiers kept as public static fields; none is final, so any code can reassign
 * them.
 */
package app.hints;

public abstract class Dimens {
    public static int dimenCellSize = 2131099743;
    public static int dimenCluePadding = 2131099744;
    public static int dimenGridMargin = 2131099747;
    public static int dimenTextSize = 2131099806;
    public static int dimenIconSize = 2131100239;
    public static int dimenHeaderSize = 2131100455;
}
