// Stand-in for CameraX's Camera (camera not served): a camera bound to a lifecycle.
package androidx.camera.core;

public interface Camera {
    CameraSelector getCameraSelector();
}
