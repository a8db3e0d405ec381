/*
 * Each call of StateFactory() builds a new ChartValueConverter through its no-argument
 * constructor.
 */
package app.list

import com.zenbefen.android.ChartValueConverter

internal object StateFactory : () -> ChartValueConverter by ::ChartValueConverter
