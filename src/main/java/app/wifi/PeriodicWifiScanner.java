/*
 * Scans through WifiManager and publishes results on a Handler timer. startScan asks the system
 * for a scan and, if it is accepted, posts onScanComplete after the retry delay as a fallback. A
 * results broadcast passed to onScanResultReceived runs onScanComplete sooner. Each onScanComplete
 * notifies the listener and reposts itself after the throttle interval, so results are re-read
 * until stopScan or release removes the callback. scanRequested makes broadcasts count only
 * between startScan and stopScan.
 */
package app.wifi;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;

/** WifiScanner with periodic scan implementation. */
public abstract class PeriodicWifiScanner extends WifiScanner {
  /**
   * The no-argument Handler uses the constructing thread's Looper, so the scanner must be created
   * on a thread that has one, and posted runs happen on that thread.
   */
  protected final Handler handler = new Handler();
  // one shared instance, so removeCallbacks cancels what was posted
  private final Runnable scanCompleteRunnable = this::onScanComplete;
  private boolean scanRequested = false;

  PeriodicWifiScanner(WifiManager manager, Context context) {
    super(manager, context);
  }

  private void scheduleNextScan() {
    // Removing before posting keeps at most one run pending.
    handler.removeCallbacks(scanCompleteRunnable);
    handler.postDelayed(scanCompleteRunnable, getRetryDelayMs());
  }

  @Override
  public void release() {
    super.release();
    handler.removeCallbacksAndMessages(null);
  }

  private boolean startScanNow() {
    if (wifiManager == null) {
      return false;
    }

    boolean success = wifiManager.startScan();
    if (success) {
      scheduleNextScan();
    }

    // Set even when the system refused the scan, so a later results broadcast is still handled.
    this.scanRequested = true;

    return success;
  }

  @Override
  public boolean startScan() {
    return startScanNow();
  }

  @Override
  public void stopScan() {
    scanRequested = false;
    handler.removeCallbacks(scanCompleteRunnable);
  }

  /**
   * Adds the scan results broadcast action to the given filter.
   */
  public void addScanResultsAction(IntentFilter filter) {
    filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
  }

  /**
   * Handles a scan results broadcast while a scan is requested.
   */
  public void onScanResultReceived(Intent intent) {
    String action = intent.getAction();
    if (!WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(action)) {
      return;
    }

    if (!scanRequested) {
      return;
    }

    // From API 23 the broadcast carries EXTRA_RESULTS_UPDATED, and false means the scan did not
    // produce new results. Those broadcasts are ignored, and the pending retry run fires instead.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      boolean updated = intent.getBooleanExtra(WifiManager.EXTRA_RESULTS_UPDATED, false);
      if (updated) {
        onScanComplete();
      }
    } else {
      onScanComplete();
    }
  }

  @SuppressLint("MissingPermission")
  protected void onScanComplete() {
    notifyResults(true);

    handler.removeCallbacks(scanCompleteRunnable);
    handler.postDelayed(scanCompleteRunnable, getThrottleIntervalMs());
  }

  abstract int getThrottleIntervalMs();

  public abstract int getRetryDelayMs();
}
