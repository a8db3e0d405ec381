// Stand-in for CameraX's MlKitAnalyzer (camera-mlkit-vision not served): runs ML Kit detectors on
// each camera frame and hands their results, together, to a consumer.
package androidx.camera.mlkit.vision;

import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;
import androidx.core.util.Consumer;

import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.interfaces.Detector;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

public class MlKitAnalyzer implements ImageAnalysis.Analyzer {

    private final List<Detector<?>> detectors;
    /**
     * This is only stored and returned here. CameraX's MlKitAnalyzer transforms the detectors'
     * results into this coordinate system, while this stub hands them on as the detectors gave
     * them.
     */
    private final int targetCoordinateSystem;
    private final Executor executor;
    private final Consumer<Result> consumer;

    public MlKitAnalyzer(List<Detector<?>> detectors, int targetCoordinateSystem, Executor executor,
            Consumer<Result> consumer) {
        this.detectors = detectors;
        this.targetCoordinateSystem = targetCoordinateSystem;
        this.executor = executor;
        this.consumer = consumer;
    }

    @Override
    public void analyze(ImageProxy image) {
        InputImage input = InputImage.fromCameraFrame(image);
        long timestamp = image.getImageInfo().getTimestamp();
        Map<Detector<?>, Object> values = new HashMap<>();
        Map<Detector<?>, Throwable> errors = new HashMap<>();
        for (Detector<?> detector : detectors) {
            Task<?> task = detector.process(input);
            // The stand-in detectors answer at once, so each task is complete here.
            if (task.isSuccessful()) {
                values.put(detector, task.getResult());
            } else {
                errors.put(detector, task.getException());
            }
        }
        image.close();
        final Result result = new Result(values, errors, timestamp);
        executor.execute(() -> consumer.accept(result));
    }

    public int getTargetCoordinateSystem() {
        return targetCoordinateSystem;
    }

    public static final class Result {
        private final Map<Detector<?>, Object> values;
        private final Map<Detector<?>, Throwable> errors;
        private final long timestamp;

        Result(Map<Detector<?>, Object> values, Map<Detector<?>, Throwable> errors, long timestamp) {
            this.values = values;
            this.errors = errors;
            this.timestamp = timestamp;
        }

        @SuppressWarnings("unchecked")
        public <T> T getValue(Detector<T> detector) {
            return (T) values.get(detector);
        }

        public Throwable getThrowable(Detector<?> detector) {
            return errors.get(detector);
        }

        public long getTimestamp() {
            return timestamp;
        }
    }
}
