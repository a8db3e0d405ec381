/*
 * Widget view base that keeps the AppCache received through setCache in a protected field for
 * subclasses, and passes both BaseWidgetView constructor forms through.
 */
package app.widget.adapter;

import com.zenbefen.android.utils.cache.AppCache;

public abstract class CachedWidget extends BaseWidgetView implements CacheAware {
    protected AppCache cache;

    public CachedWidget(int layoutId) {
        super(layoutId);
    }

    @Override
    public void setCache(AppCache cache) {
        this.cache = cache;
    }

    public CachedWidget(int layoutId, boolean showLabel) {
        super(layoutId, showLabel);
    }
}
