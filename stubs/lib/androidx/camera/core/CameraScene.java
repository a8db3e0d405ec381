// Stand-in for the phone's camera lens (the camera is a device): what is held in front of it.
// A run or a test holds up a printed code with show(...); each frame the bound camera takes
// then carries that print, and the stand-in barcode scanner reads it from the frame.
package androidx.camera.core;

public final class CameraScene {

    private static volatile String printed;

    private CameraScene() {
    }

    /** Holds a printed code (a QR code's text) in front of the camera; null takes it away. */
    public static void show(String printedCode) {
        printed = printedCode;
    }

    /** Takes one frame of what is in front of the lens now. */
    public static Frame capture(int rotationDegrees) {
        return new Frame(printed, rotationDegrees, System.nanoTime());
    }

    /** One frame: 640x480, with the print that was in view when it was taken. */
    public static final class Frame implements ImageProxy, ImageInfo {
        private final String print;
        private final int rotationDegrees;
        private final long timestamp;
        private boolean closed;

        Frame(String print, int rotationDegrees, long timestamp) {
            this.print = print;
            this.rotationDegrees = rotationDegrees;
            this.timestamp = timestamp;
        }

        /** The print in view, or null when nothing readable was in front of the lens. */
        public String getPrint() {
            return print;
        }

        public boolean isClosed() {
            return closed;
        }

        @Override
        public void close() {
            closed = true;
        }

        @Override
        public int getWidth() {
            return 640;
        }

        @Override
        public int getHeight() {
            return 480;
        }

        @Override
        public ImageInfo getImageInfo() {
            return this;
        }

        @Override
        public int getRotationDegrees() {
            return rotationDegrees;
        }

        @Override
        public long getTimestamp() {
            return timestamp;
        }
    }
}
