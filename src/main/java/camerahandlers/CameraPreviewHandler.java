package camerahandlers;

/**
 * A page edited (command 62): like a reorder, the tiles are fetched again after a success.
 */
public class CameraPreviewHandler extends CameraSettingsHandler {
}
