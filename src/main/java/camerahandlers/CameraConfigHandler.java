package camerahandlers;

/**
 * A page created (command 61): like a reorder, the tiles are fetched again after a success.
 */
public class CameraConfigHandler extends CameraSettingsHandler {
}
