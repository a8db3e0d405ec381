package settingshandlers;

/**
 * Command 40: the service keeps no state of its own for this reply; it goes on unchanged to the
 * screens that asked for it.
 */
public class ThemeHandler extends DefaultPlaceholderHandler {
}
