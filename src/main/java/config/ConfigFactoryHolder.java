/*
 * Holds the single ConfigFactory, created when this class is first initialized.
 */
package config;

final class ConfigFactoryHolder {
    private static final ConfigFactory instance = new ConfigFactory();

    static ConfigFactory getInstance() {
        return instance;
    }
}
