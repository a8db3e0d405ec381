/*
 * Injection method that SwitchGroupLayoutBase requires its generated component to implement.
 */
package cc.zenbefen.dashboard.views.weltera.group;

public interface SwitchGroupInjector {
    void injectSwitchGroup(SwitchGroupLayout view);
}
