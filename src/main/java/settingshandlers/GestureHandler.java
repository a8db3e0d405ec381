package settingshandlers;

/**
 * Command 32: the service keeps no state of its own for this reply; it goes on unchanged to the
 * screens that asked for it.
 */
public class GestureHandler extends DefaultPlaceholderHandler {
}
