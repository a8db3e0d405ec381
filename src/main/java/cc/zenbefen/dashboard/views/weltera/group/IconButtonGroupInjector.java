/*
 * Injection method that IconButtonGroupLayoutBase requires its generated component to implement.
 */
package cc.zenbefen.dashboard.views.weltera.group;

public interface IconButtonGroupInjector {
    void injectIconButtonGroup(IconButtonGroupLayout view);
}
