/*
 * Keeps settings in a HashMap guarded by the instance lock and answers whether asset-only updates
 * are on.
 */
package config;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public final class RemoteConfig {

    private final Map settings = new HashMap();
    private final AtomicBoolean loaded = new AtomicBoolean(false);

    private final synchronized void loadDefaults() {
        settings.put("assetOnlyUpdates", false);
    }

    public final synchronized boolean isAssetOnlyUpdates(String source) {
        Object value;
        if (!loaded.get()) {
            loadDefaults();
        }

        value = settings.get("assetOnlyUpdates");
        // Returns false unless the stored value is a Boolean, so a missing or wrongly typed entry
        // reads as off.
        return value instanceof Boolean ? (Boolean) value : false;
    }
}
