package app.widget.fragment;

import app.graph.cache.ConstructorSettings;

/**
 * Static setter used by injection to fill a field that is not set through a constructor.
 */
public final class PresenterBinder {
    /**
     * Assigns the injected {@link ConstructorSettings} to the given fragment.
     * @param viewFragment {@link LinkImageButtonSettings}
     * @param presenter value to assign
     */
    public static void setPresenter(LinkImageButtonSettings viewFragment, ConstructorSettings presenter) {
        // Overwrites any earlier value; null is stored as given.
        viewFragment.constructorSettings = presenter;
    }
}
