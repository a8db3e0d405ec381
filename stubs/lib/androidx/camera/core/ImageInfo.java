// Stand-in for CameraX's ImageInfo (camera not served): how a frame was taken.
package androidx.camera.core;

public interface ImageInfo {
    int getRotationDegrees();

    long getTimestamp();
}
