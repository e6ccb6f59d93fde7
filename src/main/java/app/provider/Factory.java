/*
 * Creates a ChainedFactory from a Key; both nested interfaces are empty markers.
 */
package app.provider;

public interface Factory {
    interface Key {}
    interface ChainedFactory extends Factory {}

    ChainedFactory create(Key keyObject);
}
