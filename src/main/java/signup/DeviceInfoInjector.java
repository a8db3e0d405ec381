/*
 * The generated Hilt component is cast to this to inject a DeviceInfoFragment.
 */
package signup;

public interface DeviceInfoInjector {
    void injectDeviceInfo(DeviceInfoFragment instance);
}
