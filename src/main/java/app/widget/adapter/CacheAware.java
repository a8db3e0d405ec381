/*
 * Lets a widget view be handed the shared AppCache through setCache.
 */
package app.widget.adapter;

import com.zenbefen.android.utils.cache.AppCache;

public interface CacheAware {

    void setCache(AppCache appCache);

}
