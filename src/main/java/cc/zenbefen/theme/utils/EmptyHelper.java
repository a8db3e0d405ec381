/*
 * Declares an empty final class with no members or behavior.
 */
package cc.zenbefen.theme.utils;

public final class EmptyHelper {
}
