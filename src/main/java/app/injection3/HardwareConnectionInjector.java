/*
 * Declares one callback method that receives a WizardTarget.
 */
package app.injection3;

public interface HardwareConnectionInjector {
    void onHardwareConnectionInjected(WizardTarget target);
}
