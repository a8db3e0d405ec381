/*
 * Contract a component implements to inject dependencies into PageEditActivity.
 */
package cc.zenbefen.constructor.activity;

public interface PageEditInjector {
    void inject(PageEditActivity activity);
}
