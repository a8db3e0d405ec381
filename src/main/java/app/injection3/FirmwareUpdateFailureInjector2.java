/*
 * Declares one callback method that receives an ActivityTarget.
 */
package app.injection3;

public interface FirmwareUpdateFailureInjector2 {
    void onFirmwareUpdateFailureInjected(ActivityTarget target);
}
