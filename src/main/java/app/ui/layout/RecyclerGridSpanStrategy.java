/*
 * Sets a RecyclerView's grid span count from the display's aspect ratio in landscape, and to the
 * base count otherwise. applyConfiguration chooses enable or disable, and the state field makes a
 * repeated target return early. setSpanCount updates a GridLayoutManager, tells every
 * GridSpanListener item decoration the new count, and then invalidates the decorations.
 */
package app.ui.layout;

import android.content.res.Configuration;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.DeviceUtils;

public class RecyclerGridSpanStrategy extends OrientationStrategy {

    private final RecyclerView recyclerView;

    private final int spanCount;

    /**
     * 1 means the base count is in use and 2 means the scaled count. Starting at 1, a first
     * disable() leaves the current count alone.
     */
    private int state = 1;

    public RecyclerGridSpanStrategy(RecyclerView recyclerView, int spanCount) {
        this.recyclerView = recyclerView;
        this.spanCount = spanCount;
    }

    @Override
    public void enable(boolean isResumed) {
        if (state == 2) {
            return;
        } else {
            state = 2;
        }

        DisplayMetrics displayMetrics = recyclerView.getResources().getDisplayMetrics();
        int displayWidth = displayMetrics.widthPixels;
        int displayHeight = displayMetrics.heightPixels;
        // The 1f makes the division floating point. For example, a base of 2 on a 2400×1080
        // display gives 2×2400/1080 ≈ 4.44, which rounds to 4.
        setSpanCount(Math.round(spanCount * displayWidth * 1f / displayHeight));
    }

    @Override
    public void disable(boolean isResumed) {
        if (state == 1) {
            return;
        } else {
            state = 1;
        }

        setSpanCount(spanCount);
    }

    @Override
    protected void applyConfiguration(Configuration configuration, boolean lockOrientation, boolean isResumed) {
        if (lockOrientation) {
            if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                disable(isResumed);
            } else {
                if (DeviceUtils.isLongScreen(configuration)) {
                    enable(isResumed);
                } else {
                    disable(isResumed);
                }
            }
        } else {
            if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                enable(isResumed);
            } else {
                disable(isResumed);
            }
        }
    }

    protected void setSpanCount(int count) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            ((GridLayoutManager) layoutManager).setSpanCount(count);
        }

        // Decorations are visited from last to first. Each one that implements GridSpanListener
        // gets the new count before the invalidate below makes it measure again.
        for (int i = recyclerView.getItemDecorationCount() - 1 ; i >= 0; i--) {
            RecyclerView.ItemDecoration decor = recyclerView.getItemDecorationAt(i);
            if (decor instanceof GridSpanListener) {
                ((GridSpanListener) decor).onSpanCountChanged(count);
            }
        }

        recyclerView.invalidateItemDecorations();
    }

    /**
     * Implemented by item decorations that need the column count; setSpanCount calls it on every
     * change it makes.
     */
    public interface GridSpanListener {

        void onSpanCountChanged(int newCount);

    }

}
