/*
 * Helpers for Wi-Fi provisioning: quoting and checking SSIDs, keeping only open networks in scan
 * results by their capabilities text, testing connection state, and reading the current SSID and
 * IP settings. getCurrentSsid and fillIpConfig both start from the active network that
 * ActiveNetworks finds through ConnectivityManager and, below Android S, fall back to WifiManager
 * data. fillIpConfig writes into a caller-supplied IPConfig, so the DHCP fallback skips any field
 * that already holds a value.
 */
package app.provisioning;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.RouteInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import app.network.ActiveNetworks;
import app.util.FormatUtils;
import cc.zenbefen.provisioning.model.IPConfig;

import java.io.IOException;
import java.math.BigInteger;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.util.Iterator;
import java.util.List;

public final class WifiUtils {

    /**
     * Wraps a name in double quotes, e.g. Home becomes "Home"; null or empty input returns null
     * rather than a quoted empty string.
     */
    public static String quote(String s) {
        if (!TextUtils.isEmpty(s)) {
            return String.format("\"%s\"", s);
        }
        return null;
    }

    /**
     * Filters the list in place through its iterator, keeping only results whose capabilities
     * match no security mode; the list must support removal.
     */
    public static void removeNonOpenNetworks(List<ScanResult> scanResults) {
        Iterator<ScanResult> it = scanResults.iterator();
        while (it.hasNext()) {
            ScanResult value = it.next();
            String securityType = getSecurityType(value.capabilities);
            if (!"Open".equals(securityType)) {
                it.remove();
            }
        }
    }

    /**
     * Maps only prefix lengths 8 and 16 to their masks; every other length, e.g. 20 or 24, yields
     * 255.255.255.0.
     */
    private static String netmaskForPrefix(int prefix) {
        if (prefix == 8) {
            return "255.0.0.0";
        } else if (prefix == 16) {
            return "255.255.0.0";
        } else {
            return "255.255.255.0";
        }
    }

    /**
     * Removes every double quote, not just the outer pair, e.g. "Home" becomes Home; null, or any
     * name containing the unknown-SSID text, returns null.
     */
    public static String stripQuotes(final String ssid) {
        String strippedSsid = null;
        if (isKnownSsid(ssid)) {
            strippedSsid = ssid.replace("\"", "");
        }
        return strippedSsid;
    }

    /**
     * Returns null when no active network is found, otherwise the platform's info for that
     * network.
     */
    public static NetworkInfo getActiveNetworkInfo(ConnectivityManager connectivityManager) {
        Network activeNetwork = ActiveNetworks.findActiveNetwork(connectivityManager);
        if (activeNetwork == null) {
            return null;
        }
        return connectivityManager.getNetworkInfo(activeNetwork);
    }

    public static String getCurrentSsid(Fragment fragment) {
        // From Android Q the name comes from the active network's transport info, and only when
        // that info is Wi-Fi.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ConnectivityManager connectivityManager = (ConnectivityManager) fragment.requireActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                Network network = ActiveNetworks.findActiveNetwork(connectivityManager);
                if (network != null) {
                    NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(network);
                    if (networkCapabilities != null && networkCapabilities.getTransportInfo() instanceof WifiInfo) {
                        WifiInfo wifiInfo = (WifiInfo) networkCapabilities.getTransportInfo();
                        return WifiUtils.stripQuotes(wifiInfo.getSSID());
                    }
                }
            }
        }
        // Below Android S the WifiManager connection info is the fallback, also reached on Q and R
        // when the first path found nothing; from S on, a miss returns null.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            WifiManager wifi = WifiServices.getWifiManager(fragment);
            String ssid = null;
            if (wifi.getConnectionInfo() != null) {
                ssid = wifi.getConnectionInfo().getSSID();
            }
            return stripQuotes(ssid);
        }
        return null;
    }

    /**
     * Scans the modes from last to first and returns the first one contained, so PSK and EAP win
     * over WPA2 or WPA, e.g. [WPA2-PSK-CCMP] gives PSK; text matching none counts as Open.
     */
    private static String getSecurityType(String cap) {
        final String[] securityModes = {"WPA-EAP", "IEEE8021X", "WEP", "WPA", "WPA2", "EAP", "PSK"};
        for (int i = securityModes.length - 1; i >= 0; i--) {
            if (cap.contains(securityModes[i])) {
                return securityModes[i];
            }
        }
        return "Open";
    }

    public static boolean isUnknownSsid(String ssid) {
        // Null, empty and the unknown-SSID text, with case ignored, count as unknown; isKnownSsid
        // differs by accepting an empty name and by matching that text case-sensitively anywhere
        // in the name.
        return ssid == null || TextUtils.isEmpty(ssid) || ssid.equalsIgnoreCase("<unknown ssid>");
    }

    public static String nullToEmpty(String s) {
        return s == null ? "" : s;
    }

    /**
     * A name a network can be joined by: not null, empty or the platform's unknown-SSID text.
     */
    public static boolean isValidSsid(String ssid) {
        return !isUnknownSsid(ssid);
    }

    public static boolean isValidMacAddress(String macAddress) {
        // Rejects null, the literal text null and the fixed placeholder address.
        return macAddress != null && !"02:00:00:00:00:00".equals(macAddress) && !"null".equals(macAddress);
    }

    public static boolean isKnownSsid(String ssid) {
        return ssid != null && !ssid.contains("<unknown ssid>");
    }

    /** Whether the network name holds the keyword anywhere; a missing name or keyword holds none. */
    public static boolean containsKeyword(String ssid, String keyword, boolean ignoreCase) {
        return ssid != null && keyword != null
                && (ignoreCase ? ssid.toLowerCase().contains(keyword.toLowerCase()) : ssid.contains(keyword));
    }

    /** Whether the network name is the keyword itself. */
    public static boolean matchesKeyword(String ssid, String keyword, boolean ignoreCase) {
        // A null name never matches, and a null keyword matches nothing, since equals and
        // equalsIgnoreCase return false for null.
        return ssid != null && (ignoreCase ? ssid.equalsIgnoreCase(keyword) : ssid.equals(keyword));
    }

    public static boolean isOpenNetwork(String cap) {
        String mode = getSecurityType(cap);
        return "Open".equals(mode);
    }

    public static boolean isWifiConnected(NetworkInfo networkInfo, WifiInfo wifiInfo) {
        // From Android P only the supplicant state is checked and networkInfo is not read; earlier
        // versions also need a CONNECTED detailed state or an UNKNOWN state.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return wifiInfo.getSupplicantState() == SupplicantState.COMPLETED;
        }
        return wifiInfo.getSupplicantState() == SupplicantState.COMPLETED &&
                (networkInfo.getDetailedState() == NetworkInfo.DetailedState.CONNECTED
                        || networkInfo.getState() == NetworkInfo.State.UNKNOWN);
    }

    @SuppressWarnings("deprecation")
    public static void fillIpConfig(Fragment fragment, IPConfig config) {
        ConnectivityManager connectivityManager = (ConnectivityManager) fragment.requireActivity().getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connectivityManager != null) {
            Network network = ActiveNetworks.findActiveNetwork(connectivityManager);
            if (network != null) {
                LinkProperties linkProperties = connectivityManager.getLinkProperties(network);
                if (linkProperties != null) {
                    List<LinkAddress> linkAddresses = linkProperties.getLinkAddresses();
                    // Takes only the first IPv4 address; IPv6 addresses are skipped.
                    for (LinkAddress linkAddress : linkAddresses) {
                        if (linkAddress.getAddress() instanceof Inet4Address) {
                            config.setIpAddress(linkAddress.getAddress().getHostAddress());
                            config.setMask(netmaskForPrefix(linkAddress.getPrefixLength()));
                            break;
                        }
                    }

                    List<RouteInfo> routes = linkProperties.getRoutes();
                    // A default route's gateway wins and ends the loop; before one is reached, on
                    // Q and later each non-default route with a gateway overwrites the value, so
                    // the last such route stands when no default route exists.
                    for (RouteInfo route : routes) {
                        if (route.isDefaultRoute()) {
                            InetAddress gateway = route.getGateway();
                            if (gateway != null) {
                                config.setGateway(gateway.getHostAddress());
                            }
                            break;
                        } else {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                if (route.hasGateway()) {
                                    InetAddress gateway = route.getGateway();
                                    if (gateway != null) {
                                        config.setGateway(gateway.getHostAddress());
                                    }
                                }
                            }
                        }
                    }

                    List<InetAddress> dnsServers = linkProperties.getDnsServers();
                    // Uses at most the first two servers; with just one, dns2 is cleared to null,
                    // and an empty list leaves both untouched.
                    if (!dnsServers.isEmpty()) {
                        config.setDns(dnsServers.get(0).getHostAddress());
                        if (dnsServers.size() >= 2) {
                            config.setDns2(dnsServers.get(1).getHostAddress());
                        } else {
                            config.setDns2(null);
                        }
                    }
                }
            }
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            WifiManager wifiManager = WifiServices.getWifiManager(fragment);
            DhcpInfo dhcp = wifiManager.getDhcpInfo();
            if (dhcp != null) {
                // Each DHCP value below fills a field only if it is still empty, so values from
                // the link properties take precedence.
                if (TextUtils.isEmpty(config.getIpAddress())) {
                    config.setIpAddress(FormatUtils.ipToString(dhcp.ipAddress));
                }

                if (TextUtils.isEmpty(config.getMask())) {
                    // A zero netmask is skipped; the interface lookup below can then replace the
                    // mask with the first nonzero prefix length, mapped through netmaskForPrefix.
                    if (dhcp.netmask != 0) {
                        config.setMask(FormatUtils.ipToString(dhcp.netmask));
                    }

                    // Lookup failures, including an address byte array of the wrong length, are
                    // ignored and keep any mask set above.
                    try {
                        NetworkInterface iface = NetworkInterface.getByInetAddress(InetAddress.getByAddress(BigInteger.valueOf(dhcp.ipAddress).toByteArray()));
                        if (iface != null) {
                            for (InterfaceAddress intf : iface.getInterfaceAddresses()) {
                                short networkPrefixLength = intf.getNetworkPrefixLength();
                                if (networkPrefixLength != 0) {
                                    config.setMask(netmaskForPrefix(networkPrefixLength));
                                    break;
                                }
                            }
                        }
                    } catch (IOException e) {
                    }
                }

                if (TextUtils.isEmpty(config.getGateway())) {
                    config.setGateway(FormatUtils.ipToString(dhcp.gateway));
                }

                if (TextUtils.isEmpty(config.getDns())) {
                    config.setDns(FormatUtils.ipToString(dhcp.dns1));
                }

                if (TextUtils.isEmpty(config.getDns2())) {
                    config.setDns2(FormatUtils.ipToString(dhcp.dns2));
                }
            }

            if (TextUtils.isEmpty(config.getMask())) {
                config.setMask("255.255.255.0");
            }
        }
    }

}
