/*
 * Holds the WifiManager and Context, keeps the last filtered scan results, and pushes them to a
 * single ScanResultsListener. Subclasses decide how scans start and stop and which permission
 * check applies, and they call notifyResults whenever results may have changed. After release
 * nulls the manager and context, notifyResults does nothing.
 */
package app.wifi;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import app.logging.LogManager;
import app.provisioning2.ScanResultKey;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.slf4j.Logger;

public abstract class WifiScanner {

    protected static final Logger LOG = LogManager.getDelegate().getLogger("WiFiScanner");

    protected WifiManager wifiManager;
    protected Context context;

    private final ArrayList<ScanResult> results = new ArrayList<>();
    private ScanResultsListener listener;

    WifiScanner(WifiManager manager, Context context) {
        this.wifiManager = manager;
        this.context = context;
    }

    public void clearResults() {
        results.clear();
    }

    public void release() {
        this.wifiManager = null;
        this.context = null;
    }

    /**
     * Returns a copy, so callers cannot change the stored results.
     */
    public ArrayList<ScanResult> getResults() {
        return new ArrayList<>(results);
    }

    public WifiManager getWifiManager() {
        return wifiManager;
    }

    @SuppressLint("MissingPermission")
    protected void notifyResults(boolean force) {
        if (wifiManager == null) {
            return;
        }

        // Without permission the stored results are left as they were.
        if (!hasLocationPermission()) {
            return;
        }

        LinkedList<ScanResult> scanResults = new LinkedList<>(wifiManager.getScanResults());
        Iterator<ScanResult> iterator = scanResults.iterator();
        while (iterator.hasNext()) {
            ScanResult result = iterator.next();
            // filter out any results without a key
            if (TextUtils.isEmpty(ScanResultKey.getSsid(result))) {
                iterator.remove();
            }
        }

        // Only results with a non-empty SSID key are kept; for example, five raw results with two
        // empty keys leave three stored.
        results.clear();
        results.addAll(scanResults);

        if (listener != null) {
            // With force false an empty list is not delivered. The listener receives the internal
            // list itself, which the next call clears and refills.
            if (force || !results.isEmpty()) {
                listener.onScanResults(results);
            }
        }
    }

    public void setListener(ScanResultsListener listener) {
        this.listener = listener;
    }

    public abstract String[] getRequiredPermissions();

    public abstract int getRefreshIntervalMs();

    public abstract boolean hasLocationPermission();

    public abstract boolean startScan();

    public abstract void stopScan();

}
