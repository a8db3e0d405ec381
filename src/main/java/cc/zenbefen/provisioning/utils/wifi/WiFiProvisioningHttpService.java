/*
 * Declares, as a Retrofit interface, the HTTP requests sent to a device during Wi-Fi provisioning:
 * a body POSTed to /update, GET reads of /update, /wifi_scan.json and /board_info.json, and twelve
 * postConfig overloads that all send GET /config with their settings in the query string. Every
 * method only builds a Call; nothing is sent until the caller executes or enqueues it. Replies are
 * decoded by the converters of the Retrofit instance that creates the service.
 */
package cc.zenbefen.provisioning.utils.wifi;

import cc.zenbefen.provisioning.model.BoardInfo;
import cc.zenbefen.provisioning.model.ConfigResponse;
import cc.zenbefen.provisioning.model.WiFiPoint;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Package-private, so only code in this package can create and call it.
 */
interface WiFiProvisioningHttpService {
  /**
   * The leading slash resolves the path against the base URL's host and drops any path the base
   * URL carries. The Connection: close header asks for the socket to be closed after the reply.
   */
  @POST("/update")
  @Headers({
      "Accept: */*",
      "Connection: close"
  })
  Call<String> update(@Body RequestBody update);

  @GET("/update")
  Call<String> getUpdate();

  /**
   * The reply is decoded into an array of WiFiPoint.
   */
  @GET("/wifi_scan.json")
  Call<WiFiPoint[]> getWiFiPoints();

  @GET("/board_info.json")
  Call<BoardInfo> getBoardInfo();

  /**
   * Retrofit appends query parameters in their declared order and URL-encodes them. It leaves out
   * any whose String argument is null. For example, token abc, host example.com, port 80 and
   * port_ssl 443 give /config?zenbefen=abc&host=example.com&port=80&port_ssl=443.
   */
  @GET("/config")
  Call<ConfigResponse> postConfig(@Query("zenbefen") String zenbefenToken, @Query("host") String host,
      @Query("port") int port, @Query("port_ssl") int port_ssl);

  /**
   * The overloads come in pairs: the second of each pair adds an if parameter in front.
   */
  @GET("/config")
  Call<ConfigResponse> postConfig(@Query("if") String iface, @Query("zenbefen") String zenbefenToken,
      @Query("host") String host, @Query("port") int port, @Query("port_ssl") int port_ssl);

  /**
   * Static addressing: ip, mask, gw and dns follow the two ports.
   */
  @GET("/config")
  Call<ConfigResponse> postConfig(@Query("zenbefen") String zenbefenToken, @Query("host") String host,
      @Query("port") int port, @Query("port_ssl") int port_ssl, @Query("ip") String localIp,
      @Query("mask") String mask, @Query("gw") String gw, @Query("dns") String dns);

  /**
   * This overload takes nine arguments, the same count as the next one. Java picks between them
   * only by where the two ints sit: ints in fourth and fifth place select this form with if, and
   * ints in third and fourth place select the dns2 form.
   */
  @GET("/config")
  Call<ConfigResponse> postConfig(@Query("if") String iface, @Query("zenbefen") String zenbefenToken,
      @Query("host") String host, @Query("port") int port, @Query("port_ssl") int port_ssl,
      @Query("ip") String localIp, @Query("mask") String mask, @Query("gw") String gw,
      @Query("dns") String dns);

  /**
   * The static addressing form with a second DNS server in dns2.
   */
  @GET("/config")
  Call<ConfigResponse> postConfig(@Query("zenbefen") String zenbefenToken, @Query("host") String host,
      @Query("port") int port, @Query("port_ssl") int port_ssl, @Query("ip") String localIp,
      @Query("mask") String mask, @Query("gw") String gw, @Query("dns") String dns,
      @Query("dns2") String dns2);

  @GET("/config")
  Call<ConfigResponse> postConfig(@Query("if") String iface, @Query("zenbefen") String zenbefenToken,
      @Query("host") String host, @Query("port") int port, @Query("port_ssl") int port_ssl,
      @Query("ip") String localIp, @Query("mask") String mask, @Query("gw") String gw,
      @Query("dns") String dns, @Query("dns2") String dns2);

  /**
   * From here on, ssid and pass lead the query. The three shapes above repeat: ports only, static
   * address, and static address with dns2.
   */
  @GET("/config")
  Call<ConfigResponse> postConfig(@Query("ssid") String ssid, @Query("pass") String password,
      @Query("zenbefen") String zenbefenToken, @Query("host") String host, @Query("port") int port,
      @Query("port_ssl") int port_ssl);

  @GET("/config")
  Call<ConfigResponse> postConfig(@Query("if") String iface, @Query("ssid") String ssid,
      @Query("pass") String password, @Query("zenbefen") String zenbefenToken, @Query("host") String host,
      @Query("port") int port, @Query("port_ssl") int port_ssl);

  @GET("/config")
  Call<ConfigResponse> postConfig(@Query("ssid") String ssid, @Query("pass") String password,
      @Query("zenbefen") String zenbefenToken, @Query("host") String host, @Query("port") int port,
      @Query("port_ssl") int port_ssl, @Query("ip") String localIp, @Query("mask") String mask,
      @Query("gw") String gw, @Query("dns") String dns);

  @GET("/config")
  Call<ConfigResponse> postConfig(@Query("if") String iface, @Query("ssid") String ssid,
      @Query("pass") String password, @Query("zenbefen") String zenbefenToken, @Query("host") String host,
      @Query("port") int port, @Query("port_ssl") int port_ssl, @Query("ip") String localIp,
      @Query("mask") String mask, @Query("gw") String gw, @Query("dns") String dns);

  @GET("/config")
  Call<ConfigResponse> postConfig(@Query("ssid") String ssid, @Query("pass") String password,
      @Query("zenbefen") String zenbefenToken, @Query("host") String host, @Query("port") int port,
      @Query("port_ssl") int port_ssl, @Query("ip") String localIp, @Query("mask") String mask,
      @Query("gw") String gw, @Query("dns") String dns, @Query("dns2") String dns2);

  @GET("/config")
  Call<ConfigResponse> postConfig(@Query("if") String iface, @Query("ssid") String ssid,
      @Query("pass") String password, @Query("zenbefen") String zenbefenToken, @Query("host") String host,
      @Query("port") int port, @Query("port_ssl") int port_ssl, @Query("ip") String localIp,
      @Query("mask") String mask, @Query("gw") String gw, @Query("dns") String dns,
      @Query("dns2") String dns2);
}
