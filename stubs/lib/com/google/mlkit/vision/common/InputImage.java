// Stand-in for ML Kit's InputImage (ML Kit not served): an image handed to a detector. Built from
// a stand-in camera frame, it carries the print that was in front of the lens.
package com.google.mlkit.vision.common;

import androidx.camera.core.CameraScene;
import androidx.camera.core.ImageProxy;

public final class InputImage {

    private final String print;
    private final int width;
    private final int height;
    private final int rotationDegrees;

    private InputImage(String print, int width, int height, int rotationDegrees) {
        this.print = print;
        this.width = width;
        this.height = height;
        this.rotationDegrees = rotationDegrees;
    }

    /** The stand-in camera's frames are the only images this stand-in reads. */
    public static InputImage fromCameraFrame(ImageProxy frame) {
        String print = frame instanceof CameraScene.Frame ? ((CameraScene.Frame) frame).getPrint() : null;
        return new InputImage(print, frame.getWidth(), frame.getHeight(),
                frame.getImageInfo().getRotationDegrees());
    }

    /** What a detector finds printed in the image, or null. */
    public String getPrint() {
        return print;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getRotationDegrees() {
        return rotationDegrees;
    }
}
