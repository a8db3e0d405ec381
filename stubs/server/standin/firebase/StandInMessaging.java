// Stand-in for Firebase Cloud Messaging: builds the RemoteMessage the platform would hand over and delivers it to the app's FirebaseMessagingService.
package standin.firebase;

import android.os.Bundle;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import java.util.Map;

/**
 * A push as the messaging service receives it: a data message (the app's own push fields as
 * data), or a notification message (title and body in the notification block, plus data).
 * {@link #deliver} creates the service the way the system does and passes the message to
 * onMessageReceived; {@link #newToken} passes a fresh token to onNewToken.
 */
public final class StandInMessaging {

    private StandInMessaging() {
    }

    /** A data-only message; high priority is what lets a critical push start the alarm at once. */
    public static RemoteMessage dataMessage(Map<String, String> data, boolean highPriority) {
        Bundle bundle = new Bundle();
        for (Map.Entry<String, String> entry : data.entrySet()) {
            bundle.putString(entry.getKey(), entry.getValue());
        }
        bundle.putString("google.message_id", "standin-" + System.nanoTime());
        bundle.putString("google.delivered_priority", highPriority ? "high" : "normal");
        bundle.putString("google.original_priority", highPriority ? "high" : "normal");
        return new RemoteMessage(bundle);
    }

    /** A message with a notification block (title, body) and the given data ("url", "button" ...). */
    public static RemoteMessage notificationMessage(String title, String body, Map<String, String> data) {
        Bundle bundle = new Bundle();
        for (Map.Entry<String, String> entry : data.entrySet()) {
            bundle.putString(entry.getKey(), entry.getValue());
        }
        bundle.putString("gcm.n.e", "1");
        bundle.putString("gcm.n.title", title);
        bundle.putString("gcm.n.body", body);
        bundle.putString("google.message_id", "standin-" + System.nanoTime());
        return new RemoteMessage(bundle);
    }

    /** Creates the service and hands it the message; returns the service for a later look. */
    public static <S extends FirebaseMessagingService> S deliver(Class<S> serviceClass, RemoteMessage message) {
        ServiceController<S> controller = Robolectric.buildService(serviceClass).create();
        S service = controller.get();
        service.onMessageReceived(message);
        return service;
    }

    public static <S extends FirebaseMessagingService> S newToken(Class<S> serviceClass, String token) {
        ServiceController<S> controller = Robolectric.buildService(serviceClass).create();
        S service = controller.get();
        service.onNewToken(token);
        return service;
    }
}
