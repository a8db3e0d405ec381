/*
 * Component contract that injects dependencies into a PageSelectActivity.
 */
package cc.zenbefen.constructor.activity;

public interface PageSelectInjector {

    void injectPageSelectActivity(PageSelectActivity activity);

}
