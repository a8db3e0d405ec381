/*
 * Talks HTTP to a device being provisioned over one specific Android Network: the OkHttpClient
 * gets its sockets from that network's socket factory, so traffic goes there rather than over the
 * system default. The factories pick the network, and the private constructors build two Retrofit
 * services on the same client and host. Each public method returns an unexecuted Retrofit Call
 * that the caller must enqueue or execute. postConfig and postConfigWithIp choose a service
 * overload from the config's flags, and uploadFirmware sends an asset as a multipart file.
 */
package cc.zenbefen.provisioning.utils.wifi;

import android.content.res.AssetManager;
import android.net.Network;
import android.text.TextUtils;

import cc.zenbefen.provisioning.model.BoardInfo;
import cc.zenbefen.provisioning.model.ConfigResponse;
import cc.zenbefen.provisioning.model.ConnectedDevice;
import cc.zenbefen.provisioning.model.IPConfig;
import cc.zenbefen.provisioning.model.ServerConfig;
import cc.zenbefen.provisioning.model.WiFiPoint;

import app.logging.LogManager;
import app.network.ActiveNetworks;
import provisioning.ProvisioningGson;
import app.provisioning.ProvisioningService;
import util.IOUtils;


import java.io.InputStream;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public final class ProvisioningHttpClient {
    /**
     * Gson-converted service, using the shared ProvisioningGson instance, for board info, Wi-Fi
     * point lists and configuration posts.
     */
    private final WiFiProvisioningHttpService configService;
    /**
     * Same host and client as configService, but with the scalars converter so replies arrive as
     * plain Strings; fetchUpdate and uploadFirmware go through it.
     */
    private final WiFiProvisioningHttpService updateService;

    private ProvisioningHttpClient(Network network, String host, boolean withLogging) {
        // Binds every socket this client opens to the given network; createForDeviceAndServer
        // returns null before reaching here when it finds no network.
        this(createHttpClientBuilder(withLogging).socketFactory(network.getSocketFactory()).build(), host);
    }

    public static ProvisioningHttpClient createForNetwork(Network network, String host) {
        return new ProvisioningHttpClient(network, host, false);
    }

    public static ProvisioningHttpClient createForDevice(ProvisioningService provisioningService) {
        return createForDeviceAndServer(provisioningService, null);
    }

    /**
     * Network choice: the Wi-Fi device's own network when the connected device is a WiFiDevice
     * that reports one, otherwise the active network found through the connectivity manager. If
     * neither exists the result is null, so callers must check it. A null host falls back to the
     * service's host address.
     */
    public static ProvisioningHttpClient createForDeviceAndServer(ProvisioningService provisioningService, String host) {
        Network network = null;
        ConnectedDevice connectedDevice = provisioningService.getConnectedDevice();
        if (connectedDevice instanceof ConnectedDevice.WiFiDevice) {
            network = ((ConnectedDevice.WiFiDevice) connectedDevice).getNetwork();
            LogManager.getDelegate().getLogger("ProvisioningHttpClient").debug("create: wifi={}", network);
        }
        if (network == null) {
            network = ActiveNetworks.findActiveNetwork(provisioningService.getConnectivityManager());
        }
        if (network == null) {
            return null;
        }
        if (host == null) {
            host = provisioningService.getHostAddress();
        }
        return createForNetwork(network, host);
    }

    private static OkHttpClient.Builder createHttpClientBuilder(boolean withLogging) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        TimeUnit timeUnit = TimeUnit.SECONDS;
        // Connect, write and read each wait up to 60 seconds, and OkHttp retries a failed
        // connection.
        builder.connectTimeout(60, timeUnit);
        builder.writeTimeout(60, timeUnit);
        builder.readTimeout(60, timeUnit);
        builder.retryOnConnectionFailure(true);
        // The logging interceptor is added only when asked for; createForNetwork passes false.
        if (withLogging) {
            LogManager.addLoggingInterceptor(builder, "ProvisioningHttpClient");
        }
        return builder;
    }

    public Call<BoardInfo> fetchBoardInfo() {
        return this.configService.getBoardInfo();
    }

    public Call<String> fetchUpdate() {
        return this.updateService.getUpdate();
    }

    public Call<WiFiPoint[]> fetchWiFiPoints() {
        return this.configService.getWiFiPoints();
    }

    /**
     * Four cases. With wifiCompat the selected network name is not sent, and SSID and password are
     * added only when the selection equals "wifi". Without wifiCompat the selected network is sent
     * first, again followed by SSID and password only for "wifi". TextUtils.equals treats a null
     * selection as not "wifi".
     */
    public Call<ConfigResponse> postConfig(ServerConfig serverConfig) {
        if (serverConfig.wifiCompat) {
            if (!TextUtils.equals(serverConfig.selectedNetwork, "wifi")) {
                return this.configService.postConfig(serverConfig.token, serverConfig.host, serverConfig.port, serverConfig.portSSL);
            }
            return this.configService.postConfig(serverConfig.SSID, serverConfig.password, serverConfig.token, serverConfig.host, serverConfig.port, serverConfig.portSSL);
        } else if (!TextUtils.equals(serverConfig.selectedNetwork, "wifi")) {
            return this.configService.postConfig(serverConfig.selectedNetwork, serverConfig.token, serverConfig.host, serverConfig.port, serverConfig.portSSL);
        } else {
            return this.configService.postConfig(serverConfig.selectedNetwork, serverConfig.SSID, serverConfig.password, serverConfig.token, serverConfig.host, serverConfig.port, serverConfig.portSSL);
        }
    }

    /**
     * Same four cases as postConfig, each followed by IP address, mask, gateway and DNS. The
     * second DNS is appended only when it is non-empty, so a null or empty dns2 picks the overload
     * without it, giving eight possible calls.
     */
    public Call<ConfigResponse> postConfigWithIp(ServerConfig serverConfig, IPConfig ipConfig) {
        if (serverConfig.wifiCompat) {
            if (!TextUtils.equals(serverConfig.selectedNetwork, "wifi")) {
                if (TextUtils.isEmpty(ipConfig.getDns2())) {
                    return this.configService.postConfig(serverConfig.token, serverConfig.host, serverConfig.port, serverConfig.portSSL, ipConfig.getIpAddress(), ipConfig.getMask(), ipConfig.getGateway(), ipConfig.getDns());
                }
                return this.configService.postConfig(serverConfig.token, serverConfig.host, serverConfig.port, serverConfig.portSSL, ipConfig.getIpAddress(), ipConfig.getMask(), ipConfig.getGateway(), ipConfig.getDns(), ipConfig.getDns2());
            } else if (TextUtils.isEmpty(ipConfig.getDns2())) {
                return this.configService.postConfig(serverConfig.SSID, serverConfig.password, serverConfig.token, serverConfig.host, serverConfig.port, serverConfig.portSSL, ipConfig.getIpAddress(), ipConfig.getMask(), ipConfig.getGateway(), ipConfig.getDns());
            } else {
                return this.configService.postConfig(serverConfig.SSID, serverConfig.password, serverConfig.token, serverConfig.host, serverConfig.port, serverConfig.portSSL, ipConfig.getIpAddress(), ipConfig.getMask(), ipConfig.getGateway(), ipConfig.getDns(), ipConfig.getDns2());
            }
        } else if (!TextUtils.equals(serverConfig.selectedNetwork, "wifi")) {
            if (TextUtils.isEmpty(ipConfig.getDns2())) {
                return this.configService.postConfig(serverConfig.selectedNetwork, serverConfig.token, serverConfig.host, serverConfig.port, serverConfig.portSSL, ipConfig.getIpAddress(), ipConfig.getMask(), ipConfig.getGateway(), ipConfig.getDns());
            }
            return this.configService.postConfig(serverConfig.selectedNetwork, serverConfig.token, serverConfig.host, serverConfig.port, serverConfig.portSSL, ipConfig.getIpAddress(), ipConfig.getMask(), ipConfig.getGateway(), ipConfig.getDns(), ipConfig.getDns2());
        } else if (TextUtils.isEmpty(ipConfig.getDns2())) {
            return this.configService.postConfig(serverConfig.selectedNetwork, serverConfig.SSID, serverConfig.password, serverConfig.token, serverConfig.host, serverConfig.port, serverConfig.portSSL, ipConfig.getIpAddress(), ipConfig.getMask(), ipConfig.getGateway(), ipConfig.getDns());
        } else {
            return this.configService.postConfig(serverConfig.selectedNetwork, serverConfig.SSID, serverConfig.password, serverConfig.token, serverConfig.host, serverConfig.port, serverConfig.portSSL, ipConfig.getIpAddress(), ipConfig.getMask(), ipConfig.getGateway(), ipConfig.getDns(), ipConfig.getDns2());
        }
    }

    /**
     * Reads the whole asset into memory, then wraps it as a body with no media type, so the
     * multipart part carries no Content-Type line.
     */
    public Call<String> uploadFirmware(AssetManager assetManager, String fileName) {
        byte[] firmwareBytes;
        InputStream inputStream = null;
        try {
            inputStream = assetManager.open(fileName);
            firmwareBytes = IOUtils.readBytes(inputStream);
        } catch (Exception e) {
            // an unreadable asset is uploaded as an empty file
            firmwareBytes = new byte[0];
            LogManager.logError("RequestBodyUtil", "loader", e);
        } finally {
            if (inputStream != null) {
                IOUtils.closeQuietly(inputStream);
            }
        }
        RequestBody firmwareBody = RequestBody.create(firmwareBytes, null);
        // A fresh random UUID boundary is used for each upload; the part is named "update" with
        // file name "firmware.bin" whatever asset was read.
        return this.updateService.update(new MultipartRequestBody(UUID.randomUUID().toString(), "update", "firmware.bin", firmwareBody));
    }

    private ProvisioningHttpClient(OkHttpClient client, String host) {
        // The base URL is plain http plus the host string as given. Both services share one
        // client, and with it the network binding, timeouts and retry setting.
        this.configService = new Retrofit.Builder().baseUrl("http://" + host).addConverterFactory(GsonConverterFactory.create(ProvisioningGson.Holder.get())).client(client).build().create(WiFiProvisioningHttpService.class);
        this.updateService = new Retrofit.Builder().baseUrl("http://" + host).addConverterFactory(ScalarsConverterFactory.create()).client(client).build().create(WiFiProvisioningHttpService.class);
    }
}
