/*
 * Declares an empty sealed base type; being sealed, it cannot be instantiated directly.
 */
package app.list

sealed class UtilityHolder {

}
