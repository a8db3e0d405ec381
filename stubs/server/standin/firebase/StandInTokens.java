// Stand-in for Firebase Messaging's registration token and Firebase Installations' id: a token and an id made once per install, handed over at once.
package standin.firebase;

import android.content.Context;

import java.util.UUID;

import app.util.ResultCallback;
import tokens.TokenProvider;

/**
 * What the app's push-token provider gets from Firebase, without Google's servers: a messaging
 * token and an installation id, made on first request and the same for every later one.
 */
public final class StandInTokens implements TokenProvider {

    public final String fcmToken = "standin-fcm-" + UUID.randomUUID();
    public final String installationId = "standin-fid-" + UUID.randomUUID();

    @Override
    public void fetchFcmToken(Context context, ResultCallback result) {
        result.onSuccess(fcmToken);
    }

    @Override
    public void fetchInstallationId(Context context, ResultCallback result) {
        result.onSuccess(installationId);
    }
}
