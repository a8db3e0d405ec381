package app.injection2;

/**
 * Interface providing injection function for {@link IconTypefaces}.
 */

public interface ZoneInjectable {
    /**
     * Injects the given {@link IconTypefaces} instance.
     *
     * @param zone The {@link IconTypefaces} to inject
     */
    void injectZone(IconTypefaces zone);
}
