/*
 * Validates url text by parsing it with java.net.URI and checking its scheme and host; the shared
 * instance accepts http, https and ftp, and other instances take their own scheme list.
 */
package app.validation;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Locale;

/**
 * Checks that a text is an absolute url with one of the accepted schemes and a host, e.g.
 * "https://example.com/path?x=1".
 */
public class DeepLinkMatcher {

    private static final String[] DEFAULT_SCHEMES = {"http", "https", "ftp"};

    /** The shared matcher of web urls. */
    public static final DeepLinkMatcher urlValidator = new DeepLinkMatcher(DEFAULT_SCHEMES);

    private final String[] schemes;

    public DeepLinkMatcher(String[] schemes) {
        // Cloned so that later changes to the caller's array cannot change the accepted schemes.
        this.schemes = schemes.clone();
    }

    public static DeepLinkMatcher getInstance() {
        return urlValidator;
    }

    public boolean isValid(String url) {
        if (url == null || url.isEmpty() || url.trim().length() != url.length()) {
            return false;
        }
        URI uri;
        try {
            uri = new URI(url);
        } catch (URISyntaxException e) {
            return false;
        }
        String scheme = uri.getScheme();
        if (scheme == null || !isAccepted(scheme.toLowerCase(Locale.ROOT))) {
            return false;
        }
        String host = uri.getHost();
        return host != null && !host.isEmpty() && !host.startsWith(".") && !host.endsWith("..");
    }

    public boolean matches(String url) {
        return isValid(url);
    }

    private boolean isAccepted(String scheme) {
        for (String accepted : schemes) {
            if (accepted.equalsIgnoreCase(scheme)) {
                return true;
            }
        }
        return false;
    }
}
