/*
 * A ChainedFactory whose DEFAULT is the single DefaultProvider key, built only through its private
 * constructor.
 */
package app.provider;

public interface Providers extends Factory.ChainedFactory {
    DefaultProvider DEFAULT = DefaultProvider.INSTANCE;

    public static final class DefaultProvider implements Factory.Key {
        static final DefaultProvider INSTANCE = new DefaultProvider();

        private DefaultProvider() {
        }
    }
}
