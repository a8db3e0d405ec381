/*
 * HiltFragment casts its component to this and passes itself here, once, as DeviceSettings.
 */
package app.injection3;

public interface ActivityInjector {
    void onActivityInjected(DeviceSettings target);
}
