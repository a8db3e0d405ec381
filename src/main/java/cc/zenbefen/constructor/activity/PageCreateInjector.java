/*
 * Contract a component implements to inject dependencies into PageCreateActivity.
 */
package cc.zenbefen.constructor.activity;

public interface PageCreateInjector {
    void inject(PageCreateActivity activity);
}
