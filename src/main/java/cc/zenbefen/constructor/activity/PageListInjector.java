/*
 * Component contract that injects dependencies into a PageListActivity.
 */
package cc.zenbefen.constructor.activity;

public interface PageListInjector {

    void injectPageListActivity(PageListActivity activity);

}
