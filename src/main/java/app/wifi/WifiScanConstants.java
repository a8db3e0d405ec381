/*
 * Declares no members, so it holds neither constants nor code.
 */
package app.wifi;

public final class WifiScanConstants {
}
