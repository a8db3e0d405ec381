// Stand-in for CameraX's ImageAnalysis (camera not served): hands camera frames to an analyzer.
package androidx.camera.core;

import java.util.concurrent.Executor;

public final class ImageAnalysis extends UseCase {

    public static final int STRATEGY_KEEP_ONLY_LATEST = 0;
    public static final int STRATEGY_BLOCK_PRODUCER = 1;

    public static final int COORDINATE_SYSTEM_ORIGINAL = 0;
    public static final int COORDINATE_SYSTEM_VIEW_REFERENCED = 1;

    public interface Analyzer {
        /** The analyzer owns the frame and closes it when done. */
        void analyze(ImageProxy image);
    }

    private final int backpressureStrategy;
    private int targetRotation;
    private Executor executor;
    private Analyzer analyzer;
    /** Only one frame is in analysis at a time; frames arriving meanwhile are dropped. */
    private boolean busy;

    private ImageAnalysis(int backpressureStrategy, int targetRotation) {
        this.backpressureStrategy = backpressureStrategy;
        this.targetRotation = targetRotation;
    }

    public void setAnalyzer(Executor executor, Analyzer analyzer) {
        synchronized (this) {
            this.executor = executor;
            this.analyzer = analyzer;
        }
    }

    public void clearAnalyzer() {
        synchronized (this) {
            executor = null;
            analyzer = null;
        }
    }

    public int getBackpressureStrategy() {
        return backpressureStrategy;
    }

    public int getTargetRotation() {
        return targetRotation;
    }

    public void setTargetRotation(int rotation) {
        targetRotation = rotation;
    }

    /** Called by the bound camera for each frame it takes; returns whether the frame was taken. */
    public boolean offer(final ImageProxy frame) {
        final Analyzer target;
        final Executor on;
        synchronized (this) {
            if (analyzer == null || busy) {
                frame.close();
                return false;
            }
            busy = true;
            target = analyzer;
            on = executor;
        }
        on.execute(() -> {
            try {
                target.analyze(frame);
            } finally {
                synchronized (ImageAnalysis.this) {
                    busy = false;
                }
            }
        });
        return true;
    }

    public static final class Builder {
        private int backpressureStrategy = STRATEGY_KEEP_ONLY_LATEST;
        private int targetRotation;

        public Builder setBackpressureStrategy(int strategy) {
            backpressureStrategy = strategy;
            return this;
        }

        public Builder setTargetRotation(int rotation) {
            targetRotation = rotation;
            return this;
        }

        public ImageAnalysis build() {
            return new ImageAnalysis(backpressureStrategy, targetRotation);
        }
    }
}
