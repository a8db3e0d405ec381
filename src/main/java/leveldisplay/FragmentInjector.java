package leveldisplay;

import level.display.LevelDisplayScreen;

/**
 * The entry point for Hilt's Fragment injection.
 */
public interface FragmentInjector {
    /**
     * Called once per fragment instance from injectOnce().
     */
    void inject(LevelDisplayScreen fragment);
}
