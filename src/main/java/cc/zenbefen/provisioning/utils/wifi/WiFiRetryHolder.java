/*
 * A final class with no members, so it carries no state.
 */
package cc.zenbefen.provisioning.utils.wifi;

public final class WiFiRetryHolder {
}
