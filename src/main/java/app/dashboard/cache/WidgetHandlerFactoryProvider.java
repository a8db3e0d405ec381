package app.dashboard.cache;

/**
 * Provides a {@link WidgetHandlerFactory} used to create widget handlers.
 */
public interface WidgetHandlerFactoryProvider {

    /**
     * Get the active handler factory.
     *
     * @return the active {@link WidgetHandlerFactory} instance, may be null.
     */
    WidgetHandlerFactory getHandlerFactory();

}
