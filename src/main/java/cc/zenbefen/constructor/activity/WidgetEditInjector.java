/*
 * Component contract that injects dependencies into a WidgetEditActivity.
 */
package cc.zenbefen.constructor.activity;

public interface WidgetEditInjector {

    void injectWidgetEditActivity(WidgetEditActivity activity);

}
