/*
 * Contract through which a component fills the dependencies of a ServiceHolder.
 */
package app.inject.hilt;

public interface ServiceInjector {
    void injectService(ServiceHolder holder);
}
