/*
 * Supplies the fixed view model class name that DeviceTimelineKey returns.
 */
package app.timeline;

public final class DeviceTimelineClassName {
  public static String getClassName() {
    return "cc.zenbefen.logevents.device.viewmodel.DeviceTimelineViewModel";
  }
}
