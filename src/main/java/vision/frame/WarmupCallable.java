package vision.frame;

import com.google.mlkit.vision.common.internal.MobileVisionBase;

import java.util.concurrent.Callable;

/**
 * Callable that only reads a static field of MobileVisionBase, with INSTANCE as the single shared
 * instance.
 */
public final class WarmupCallable implements Callable {
    public static final WarmupCallable INSTANCE = new WarmupCallable();

    @Override
    public final Object call() {
        // Reads the static field; the value itself is not used
        int value = MobileVisionBase.j;
        // Always returns null.
        return null;
    }

    private WarmupCallable() {
    }

}
