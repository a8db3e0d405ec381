/*
 * Component contract that injects dependencies into a ProductCreateActivity.
 */
package cc.zenbefen.constructor.activity;

public interface ProductCreateInjector {

    void injectProductCreateActivity(ProductCreateActivity activity);

}
