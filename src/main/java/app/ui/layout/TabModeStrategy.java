/*
 * Switches a TabLayout's tab mode by orientation and screen shape. applyConfiguration chooses
 * enable, which sets auto mode, or disable, which sets scrollable mode. The state field skips
 * repeats, and because it starts at 1, the tab mode from the layout is kept until an enable has
 * happened.
 */
package app.ui.layout;

import android.content.res.Configuration;

import com.google.android.material.tabs.TabLayout;

import app.util.DeviceUtils;

public class TabModeStrategy extends OrientationStrategy {
    private final TabLayout tabLayout;

    private int state = 1;

    public TabModeStrategy(TabLayout tabLayout) {
        this.tabLayout = tabLayout;
    }

    public void enable(boolean isResumed) {
        if (state == 2) {
            return;
        } else {
            state = 2;
        }

        // MODE_AUTO lets the TabLayout decide between fixed and scrollable based on the available
        // width.
        tabLayout.setTabMode(TabLayout.MODE_AUTO);
    }

    public void disable(boolean isResumed) {
        if (state == 1) {
            return;
        } else {
            state = 1;
        }

        // MODE_SCROLLABLE lets tabs overflow horizontally instead of being squeezed.
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
    }

    protected void applyConfiguration(Configuration configuration, boolean lockOrientation, boolean isResumed) {
        if (lockOrientation) {
            if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                disable(isResumed);
            } else if (DeviceUtils.isLongScreen(configuration)) {
                enable(isResumed);
            } else {
                disable(isResumed);
            }
        } else {
            if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                enable(isResumed);
            } else {
                disable(isResumed);
            }
        }
    }
}
