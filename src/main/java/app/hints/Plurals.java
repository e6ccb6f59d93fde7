package app.hints;

/**
 * Plural resource identifiers; MistakesDialog formats its count with pluralMistakesFound.
 */
public abstract class Plurals {
    public static int pluralMistakesErased = 2131689472;
    public static int pluralMistakesFound = 2131689473;
}
