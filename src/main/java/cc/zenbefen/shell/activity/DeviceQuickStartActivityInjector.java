/*
 * Declares the call that lets the activity component inject a DeviceQuickStartActivity.
 */
package cc.zenbefen.shell.activity;

public interface DeviceQuickStartActivityInjector {
  void injectDeviceQuickStartActivity(DeviceQuickStartActivity deviceQuickStartActivity);
}
