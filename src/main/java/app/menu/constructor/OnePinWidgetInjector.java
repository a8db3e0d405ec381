/*
 * Injection entry point: the implementing component fills the given MenuConstructorFragment's
 * dependencies.
 */
package app.menu.constructor;

public interface OnePinWidgetInjector {
    void injectOnePinWidget(MenuConstructorFragment menuConstructorFragment);
}
