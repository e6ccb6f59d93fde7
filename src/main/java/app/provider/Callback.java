/*
 * Receives a value through accept and exposes the Factory it is tied to.
 */
package app.provider;

public interface Callback {
    void accept(Object value);
    Factory getFactory();
}
