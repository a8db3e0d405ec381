/*
 * Declares one callback method that receives a ProvisioningTarget.
 */
package app.injection3;

public interface ProvisioningScreenInjector {
    void onProvisioningScreenInjected(ProvisioningTarget target);
}
