package app.dashboard.cache;

/**
 * Provides the {@link WidgetGroupFactory} used to create
 * {@link WidgetGroupHandler} instances.
 */
public interface WidgetGroupFactoryProvider {
    /**
     * Returns the factory used to create each panel's WidgetGroupHandler.
     */
    WidgetGroupFactory getGroupFactory();
}
