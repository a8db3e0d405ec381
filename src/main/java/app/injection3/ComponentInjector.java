/*
 * Declares one callback method that receives a ComponentTarget.
 */
package app.injection3;

public interface ComponentInjector {
    void onComponentInjected(ComponentTarget target);
}
