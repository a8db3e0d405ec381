/*
 * Pads a view on the left and right in landscape, and restores its original side padding
 * otherwise. applyConfiguration chooses enable or disable, and the state field makes a repeated
 * target return early. Top and bottom padding are kept as they are.
 */
package app.ui.layout;

import android.content.res.Configuration;
import android.view.View;

import app.util.DeviceUtils;

/**
 * Like PaddingStrategy but measured from display width, so the padding is set at once, before the
 * view is laid out.
 */
public class ScreenPaddingStrategy extends OrientationStrategy {

    private final View view;
    private final int startPadding;
    private final int endPadding;

    private int state = 1;

    public ScreenPaddingStrategy(final View view) {
        this.view = view;
        // The side padding is captured once, at construction, and disable() restores it.
        this.startPadding = view.getPaddingLeft();
        this.endPadding = view.getPaddingRight();
    }

    public void enable(boolean isResumed) {
        if (state == 2) {
            return;
        } else {
            state = 2;
        }

        int displayWidth = view.getResources().getDisplayMetrics().widthPixels;
        // The integer cast happens before halving, so the division by 2 truncates. For example, a
        // factor of 0.75 on a 1080-pixel display gives 270, which halves to 135 per side.
        int padding = (int) ((1f - DeviceUtils.getAspectRatioFactor(view.getContext())) * displayWidth) / 2;

        view.setPadding(padding, view.getPaddingTop(), padding, view.getPaddingBottom());
    }

    public void disable(boolean isResumed) {
        if (state == 1) {
            return;
        } else {
            state = 1;
        }

        // This puts back the padding captured in the constructor, whatever has been set on the
        // view since.
        view.setPadding(startPadding, view.getPaddingTop(), endPadding, view.getPaddingBottom());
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
