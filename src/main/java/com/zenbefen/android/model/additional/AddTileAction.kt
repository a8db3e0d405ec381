/*
 * Singleton ZenbefenAction case with no data, for use in a when.
 */
package com.zenbefen.android.model.additional

object AddTileAction : ZenbefenAction()
