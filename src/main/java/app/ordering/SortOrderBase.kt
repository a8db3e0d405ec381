/*
 * Open internal subclass of SortOrder that adds no members.
 */
package app.ordering

internal open class SortOrderBase : SortOrder()
