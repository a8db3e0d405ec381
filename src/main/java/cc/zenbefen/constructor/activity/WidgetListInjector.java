/*
 * Component contract that injects dependencies into a WidgetListActivity.
 */
package cc.zenbefen.constructor.activity;

public interface WidgetListInjector {

    void injectWidgetListActivity(WidgetListActivity activity);

}
