// Stand-in for CameraX's Preview (camera not served): the use case that feeds a preview surface.
package androidx.camera.core;

public final class Preview extends UseCase {

    public interface SurfaceProvider {
        /** Told whether frames are now being shown on the surface. */
        void onSurfaceRequested(boolean streaming);
    }

    private SurfaceProvider surfaceProvider;

    private Preview() {
    }

    public void setSurfaceProvider(SurfaceProvider surfaceProvider) {
        this.surfaceProvider = surfaceProvider;
    }

    public SurfaceProvider getSurfaceProvider() {
        return surfaceProvider;
    }

    public static final class Builder {
        public Preview build() {
            return new Preview();
        }
    }
}
