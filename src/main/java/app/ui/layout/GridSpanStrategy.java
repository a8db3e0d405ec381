/*
 * Changes a RecyclerView's grid span count to match orientation and screen shape.
 * applyConfiguration stores whether the screen is long in the enabled field, then calls enable or
 * disable. enable works out whether the list fills the display and passes that, together with the
 * enabled field, to computeSpanCount. Unlike the other strategies there is no state guard, so
 * every call sets the count again.
 */
package app.ui.layout;

import android.content.res.Configuration;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.DeviceUtils;

public class GridSpanStrategy extends OrientationStrategy {

    private final RecyclerView recyclerView;

    private final int spanCount;
    /**
     * The long-screen result from the latest landscape configuration. It is false until
     * applyConfiguration reaches a landscape branch, and a direct enable() call reads whatever
     * value was stored last.
     */
    private boolean enabled;

    public GridSpanStrategy(RecyclerView recyclerView, int spanCount) {
        this.recyclerView = recyclerView;
        this.spanCount = spanCount;
    }

    @Override
    public void enable(boolean isResumed) {
        DisplayMetrics displayMetrics = recyclerView.getResources().getDisplayMetrics();
        int recyclerWidth = recyclerView.getWidth();
        // A width of 0 means the view has not been laid out yet, so it is counted as full width
        // along with an exact display-width match.
        setSpanCount(computeSpanCount(recyclerWidth == displayMetrics.widthPixels || recyclerWidth == 0, enabled));
    }

    @Override
    public void disable(boolean isResumed) {
        setSpanCount(spanCount);
    }

    @Override
    protected void applyConfiguration(Configuration configuration, boolean lockOrientation, boolean isResumed) {
        if (lockOrientation) {
            if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                disable(isResumed);
            } else {
                enabled = DeviceUtils.isLongScreen(configuration);
                if (enabled) {
                    enable(isResumed);
                } else {
                    disable(isResumed);
                }
            }
        } else {
            if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                enabled = DeviceUtils.isLongScreen(configuration);
                // Unlike the locked branch, an unlocked landscape calls enable even when the
                // screen is not long, so computeSpanCount can return three times the base count.
                enable(isResumed);
            } else {
                disable(isResumed);
            }
        }
    }

    protected void setSpanCount(int count) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // With any other layout manager the count is dropped, but the decorations are still
        // invalidated.
        if (layoutManager instanceof GridLayoutManager) {
            ((GridLayoutManager) layoutManager).setSpanCount(count);
        }
        // This makes item decorations measure again for the new column count.
        recyclerView.invalidateItemDecorations();
    }

    /**
     * With a base count of 2, a full-width list gives 4 on a long screen and 6 otherwise. A
     * narrower list gives 4 on a long screen and 2 otherwise.
     */
    protected int computeSpanCount(boolean fullWidth, boolean isLongScreen) {
        if (fullWidth) {
            return isLongScreen ? spanCount * 2 : spanCount * 3;
        } else {
            return isLongScreen ? spanCount * 2 : spanCount;
        }
    }
}
