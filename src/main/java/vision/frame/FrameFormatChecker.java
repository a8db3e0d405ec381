package vision.frame;

import android.os.SystemClock;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.internal.GmsLogger;
import com.google.android.gms.common.internal.Preconditions;

import vision.input.ImageFrame;

import java.util.LinkedList;
import java.util.concurrent.TimeUnit;

/**
 * Helper class to check if the input frames from a streaming source are in efficient format.
 *
 * If the format is inefficient, a warning will be logged once in a while.
 */
@KeepForSdk
public class FrameFormatChecker {
  /** Logger instance for printing the warning message to the logcat. */
  private static final GmsLogger logger = new GmsLogger("StreamingFormatChecker", "");

  /**
   * Holds at most the latest 5 bitmap frame times, oldest first.
   */
  private final LinkedList timestamps = new LinkedList();
  /**
   * -1 means no warning has been logged yet.
   */
  private long lastWarningTime = -1;

  /** Checks if the input frame is in the efficient format and warns if it's not. */
  @KeepForSdk
  public void checkFrame(ImageFrame frame) {
    // Only bitmap frames, format -1, are tracked; other formats never add timestamps.
    if (frame.getFormat() != -1) {
      // The frame is not a bitmap. No need to check anymore.
      return;
    }

    // Put the current timestamp into the queue. Drop the first entry if there are over 5 timestamps
    // in the queue, so it maintains the latest 5 timestamps all the time.
    long currentTime = SystemClock.elapsedRealtime();
    timestamps.add(currentTime);
    if (timestamps.size() > 5) {
      timestamps.removeFirst();
    }

    // Warns if the 5 most recent frames are all in bitmap format and they come within 5
    // seconds, which is frequent enough to be an indication of streaming.
    // Also only warn once in 5 seconds to avoid spamming.
    if (timestamps.size() == 5 &&
            currentTime - Preconditions.checkNotNull((Long) timestamps.peekFirst()) < 5000 &&
            (lastWarningTime == -1 || currentTime - lastWarningTime >= TimeUnit.SECONDS.toMillis(5))) {
      lastWarningTime = currentTime;
      logger.w("StreamingFormatChecker", "ML Kit has detected that you seem to pass camera " +
              "frames to the detector as a Bitmap object. This is inefficient. Please use YUV_420_888 " +
              "format for camera2 API or NV21 format for (legacy) camera API and directly pass down the " +
              "byte array to ML Kit.");
    }
  }
}
