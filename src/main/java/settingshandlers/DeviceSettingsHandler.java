package settingshandlers;

/**
 * Command 38: the service keeps no state of its own for this reply; it goes on unchanged to the
 * screens that asked for it.
 */
public class DeviceSettingsHandler extends DefaultPlaceholderHandler {
}
