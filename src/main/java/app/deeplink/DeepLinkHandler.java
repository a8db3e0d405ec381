/*
 * Recognises deep links arriving as scanned messages. onMessage accepts only strings starting with
 * the app's scheme plus "://", parses them as a Uri, and passes the token and email query
 * parameters to the subclass's onTokenAndEmail. A true result means the link was consumed;
 * anything else is left for other callbacks.
 */
package app.deeplink;

import android.content.Context;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import app.barcode.MessageCallback;
import app.res.ids.TextIds;

import java.util.Locale;

public abstract class DeepLinkHandler implements MessageCallback {

    private final String schemePrefix;

    protected DeepLinkHandler(Context context) {
        String scheme = context.getString(TextIds.firstText);
        schemePrefix = String.format(Locale.ENGLISH, "%s://", scheme);
    }

    protected abstract void onTokenAndEmail(String token, String email, Fragment fragment);

    private boolean handleDeepLink(Uri link, Fragment fragment) {
        String token = link.getQueryParameter("token");
        String email = link.getQueryParameter("email");
        // Both parameters must be present; a link that lacks either one is not consumed.
        if (token != null && email != null) {
            onTokenAndEmail(token, email, fragment);
            return true;
        }
        return false;
    }

    @Override
    public final boolean onMessage(String message, Fragment fragment) {
        if (message.startsWith(schemePrefix)) {
            Uri link = Uri.parse(message);
            return handleDeepLink(link, fragment);
        }
        return false;
    }

}
