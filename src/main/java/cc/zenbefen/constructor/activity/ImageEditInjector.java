/*
 * Contract a component implements to inject dependencies into ImageEditActivity.
 */
package cc.zenbefen.constructor.activity;

public interface ImageEditInjector {
    void inject(ImageEditActivity activity);
}
