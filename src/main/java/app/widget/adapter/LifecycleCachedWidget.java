/*
 * Lifecycle-tracking widget view that also keeps an AppCache, set through setCache, for its
 * subclasses to read.
 */
package app.widget.adapter;

import com.zenbefen.android.utils.cache.AppCache;

public abstract class LifecycleCachedWidget extends LifecycleWidgetView implements CacheAware {
    protected AppCache cache;

    public LifecycleCachedWidget(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void setCache(AppCache cache) {
        this.cache = cache;
    }
}
