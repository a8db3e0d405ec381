// Stand-in for CameraX's UseCase (camera not served): the base of what a camera is bound to.
package androidx.camera.core;

public abstract class UseCase {
    UseCase() {
    }
}
