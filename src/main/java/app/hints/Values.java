package app.hints;

/**
 * Static int identifiers named first through fifth; the fields are mutable, not constants.
 */
public abstract class Values {
    public static int valueFirst = 2131558400;
    public static int valueSecond = 2131558401;
    public static int valueThird = 2131558402;
    public static int valueFourth = 2131558403;
    public static int valueFifth = 2131558404;
}
