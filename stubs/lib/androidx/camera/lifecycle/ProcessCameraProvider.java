// Stand-in for CameraX's ProcessCameraProvider (camera not served): binds use cases to a
// lifecycle and, while it is resumed, takes a frame of androidx.camera.core.CameraScene every
// 100 ms for each bound ImageAnalysis and starts each bound Preview's surface.
package androidx.camera.lifecycle;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraScene;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.Preview;
import androidx.camera.core.UseCase;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

public final class ProcessCameraProvider {

    private static final long FRAME_INTERVAL_MS = 100;

    private static ProcessCameraProvider instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Binding> bindings = new ArrayList<>();

    private ProcessCameraProvider() {
    }

    public static ListenableFuture<ProcessCameraProvider> getInstance(Context context) {
        synchronized (ProcessCameraProvider.class) {
            if (instance == null) {
                instance = new ProcessCameraProvider();
            }
            // The future is already complete when it is returned here, so a listener runs as soon
            // as it is added; CameraX's getInstance may complete later, once the camera system has
            // initialised.
            return new Done<>(instance);
        }
    }

    /**
     * This stub makes no checks. CameraX throws when this runs off the main thread, when no camera
     * matches the selector, or when a use case is already bound to another lifecycle owner; this
     * stub binds whatever it is given.
     */
    public Camera bindToLifecycle(LifecycleOwner owner, CameraSelector selector, UseCase... useCases) {
        Binding binding = new Binding(owner, selector, useCases);
        bindings.add(binding);
        owner.getLifecycle().addObserver(binding);
        return binding;
    }

    public boolean isBound(UseCase useCase) {
        for (Binding binding : bindings) {
            for (UseCase bound : binding.useCases) {
                if (bound == useCase) {
                    return true;
                }
            }
        }
        return false;
    }

    public void unbindAll() {
        for (Binding binding : new ArrayList<>(bindings)) {
            binding.release();
        }
    }

    private final class Binding implements Camera, LifecycleEventObserver, Runnable {
        private final LifecycleOwner owner;
        private final CameraSelector selector;
        private final UseCase[] useCases;
        private boolean streaming;

        Binding(LifecycleOwner owner, CameraSelector selector, UseCase[] useCases) {
            this.owner = owner;
            this.selector = selector;
            this.useCases = useCases;
        }

        @Override
        public CameraSelector getCameraSelector() {
            return selector;
        }

        @Override
        public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
            if (event == Lifecycle.Event.ON_DESTROY) {
                release();
            } else {
                setStreaming(source.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED));
            }
        }

        private void setStreaming(boolean on) {
            if (streaming == on) {
                return;
            }
            streaming = on;
            for (UseCase useCase : useCases) {
                if (useCase instanceof Preview && ((Preview) useCase).getSurfaceProvider() != null) {
                    ((Preview) useCase).getSurfaceProvider().onSurfaceRequested(on);
                }
            }
            handler.removeCallbacks(this);
            if (on) {
                handler.post(this);
            }
        }

        @Override
        public void run() {
            if (!streaming) {
                return;
            }
            for (UseCase useCase : useCases) {
                if (useCase instanceof ImageAnalysis) {
                    ImageAnalysis analysis = (ImageAnalysis) useCase;
                    analysis.offer(CameraScene.capture(rotationDegrees(analysis.getTargetRotation())));
                }
            }
            handler.postDelayed(this, FRAME_INTERVAL_MS);
        }

        void release() {
            setStreaming(false);
            owner.getLifecycle().removeObserver(this);
            bindings.remove(this);
        }
    }

    /** Surface.ROTATION_0..270 to the degrees a back camera's frame must be turned. */
    private static int rotationDegrees(int surfaceRotation) {
        return (90 - surfaceRotation * 90 + 360) % 360;
    }

    private static final class Done<V> implements ListenableFuture<V> {
        private final V value;

        Done(V value) {
            this.value = value;
        }

        @Override
        public void addListener(Runnable listener, Executor executor) {
            executor.execute(listener);
        }

        @Override
        public boolean cancel(boolean mayInterruptIfRunning) {
            return false;
        }

        @Override
        public boolean isCancelled() {
            return false;
        }

        @Override
        public boolean isDone() {
            return true;
        }

        @Override
        public V get() {
            return value;
        }

        @Override
        public V get(long timeout, TimeUnit unit) {
            return value;
        }
    }
}
