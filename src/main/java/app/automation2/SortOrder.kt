/*
 * Four sort orders: by name or by creation, each ascending or descending.
 */
package app.automation2

enum class SortOrder {
    NAME_ASC,
    NAME_DESC,
    CREATED_ASC,
    CREATED_DESC,
}
