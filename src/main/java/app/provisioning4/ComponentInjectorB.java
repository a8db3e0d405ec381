/*
 * Component contract: member injection into a TouchHandler.
 */
package app.provisioning4;

public interface ComponentInjectorB {
    void inject(TouchHandler touchHandler);
}
