// Stand-in for CameraX's ImageProxy (camera not served): one camera frame, closed when analysed.
package androidx.camera.core;

public interface ImageProxy extends AutoCloseable {
    @Override
    void close();

    int getWidth();

    int getHeight();

    ImageInfo getImageInfo();
}
