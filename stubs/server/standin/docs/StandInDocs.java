// Stand-in for the widgets' documentation site (https://docs.example, which can't be reached here): HTTPS on 127.0.0.1:443 serving the markdown documents (/mobile/<file>.md) and their images (/images/<file>.png) that site/ holds.
package standin.docs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.server.StandInServer;

/**
 * The documentation site on the port its https URL implies. The JVM finds docs.example on
 * 127.0.0.1 through the hosts file that surefire's argLine names ({@code -Djdk.net.hosts.file},
 * stubs/server/standin/docs/hosts); the certificate is the stand-in server's (it names
 * docs.example), trusted by {@link StandInServer#trustOnThisJvm()}.
 */
public final class StandInDocs {

    /** The documents and images the site holds, under the paths the app asks for. */
    private static final File SITE = new File("stubs/server/standin/docs/site");
    private static final Pattern PATH = Pattern.compile("/(mobile(?:/ru)?|images)/([a-z0-9_]+\\.(md|png))");

    private final HttpsServer server;

    private StandInDocs(StandInServer tls) throws IOException {
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls.tlsContext()));
        server.createContext("/", this::serve);
        server.start();
    }

    /** Starts the site with the certificate of {@code tls}, the stand-in server of this run. */
    public static StandInDocs start(StandInServer tls) {
        try {
            return new StandInDocs(tls);
        } catch (IOException e) {
            throw new IllegalStateException("the documentation stand-in could not take 127.0.0.1:443", e);
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        Matcher path = PATH.matcher(exchange.getRequestURI().getPath());
        File file = path.matches() ? new File(new File(SITE, path.group(1)), path.group(2)) : null;
        if (!"GET".equals(exchange.getRequestMethod()) || file == null || !file.isFile()) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] body = Files.readAllBytes(file.toPath());
        exchange.getResponseHeaders().set("Content-Type",
                "md".equals(path.group(3)) ? "text/markdown; charset=utf-8" : "image/png");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public void stop() {
        server.stop(0);
    }
}
