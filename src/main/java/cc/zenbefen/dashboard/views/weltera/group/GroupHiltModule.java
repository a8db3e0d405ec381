/*
 * Declares an empty final class with no members and no behavior of its own.
 */
package cc.zenbefen.dashboard.views.weltera.group;

public final class GroupHiltModule {
}
