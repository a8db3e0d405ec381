/*
 * Hands out one shared factory through ConfigFactoryHolder, and each create() call returns a fresh
 * RemoteConfig.
 */
package config;

import config.ObjectFactory;

public final class ConfigFactory implements ObjectFactory {

    public static ConfigFactory getInstance() {
        return ConfigFactoryHolder.getInstance();
    }

    @Override
    public final Object create() {
        return new RemoteConfig();
    }
}
