/*
 * Receives broadcasts for a ReceiverRegistration and hands each one, with its context and intent,
 * to that registration's onBroadcast; the token argument is not stored.
 */
package app.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Forwards received broadcasts to its ReceiverRegistration. */
final class ReceiverProxy extends BroadcastReceiver {

    final ReceiverRegistration owner;

    ReceiverProxy(ReceiverRegistration owner, ProxyToken token) {
        this.owner = owner;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        owner.onBroadcast(context, intent);
    }
}
