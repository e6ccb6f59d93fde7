package app.hints;

/**
 * Plural resource identifiers; MistakesDialog formats its count with pluralHints.
 */
public abstract class Plurals {
    public static int pluralMistakes = 2131689472;
    public static int pluralHints = 2131689473;
}
