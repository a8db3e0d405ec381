/*
 * Injection method that GroupLayoutBase requires its generated component to implement.
 */
package cc.zenbefen.dashboard.views.weltera.group;

public interface GroupLayoutInjector {
    void injectGroupLayout(GroupTileView view);
}
