package app.common;

import android.content.Context;

/**
 * The context that long-lived registrations hold: the application's, so no activity is kept.
 */
public final class StorageContexts {

    private StorageContexts() {
    }

    public static Context storageContext(Context context) {
        Context app = context.getApplicationContext();
        return app != null ? app : context;
    }
}
