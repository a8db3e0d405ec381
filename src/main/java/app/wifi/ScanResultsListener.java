/*
 * Receives the filtered scan results that a WifiScanner publishes.
 */
package app.wifi;

import android.net.wifi.ScanResult;

import java.util.List;

public interface ScanResultsListener {

  void onScanResults(List<ScanResult> results);
}
