package theme.defaults

/**
 * Provides or creates fragments based on specified widget type,
 * using the default implementations of the interface.
 */
class WidgetFragmentFactory : weltera.factory.WidgetFragmentFactory
