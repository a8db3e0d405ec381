package app.list

/**
 * Each invocation builds a new ChartValueConverter through its no-argument constructor.
 */
internal object StateFactory : () -> ChartValueConverter by ::ChartValueConverter
