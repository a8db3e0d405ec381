/*
 * Adds equal left and right padding to a view in landscape, and puts back its original side
 * padding otherwise. applyConfiguration chooses enable or disable, and the state field turns a
 * repeated target into a no-op. enable posts the padding work so it runs once the view has a
 * width, then checks the state again inside that posted block. Top and bottom padding are never
 * changed.
 */
package app.ui.layout;

import android.content.res.Configuration;
import android.view.View;

import app.util.DeviceUtils;

public class PaddingStrategy extends OrientationStrategy {

    private final View view;
    private final int startPadding;
    private final int endPadding;

    private int state = 1;

    public PaddingStrategy(final View view) {
        this.view = view;
        // The side padding is captured once, at construction. disable() restores these values, not
        // whatever padding the view has at that moment.
        this.startPadding = view.getPaddingLeft();
        this.endPadding = view.getPaddingRight();
    }

    public void enable(boolean isResumed) {
        if (state == 2) {
            return;
        } else {
            state = 2;
        }

        // Posted so the view's width is read once it is laid out, not as 0 before layout. For
        // example, a factor of 0.75 and width 1000 gives 125 each side.
        view.post(() -> {
            // disable() may have run between the post and this callback; this check stops stale
            // padding from being applied over the restored values.
            if (state == 2) {
                int padding = (int) ((1f - DeviceUtils.getAspectRatioFactor(view.getContext())) * view.getWidth() / 2f);

                view.setPadding(padding, view.getPaddingTop(), padding, view.getPaddingBottom());
            }
        });
    }

    public void disable(boolean isResumed) {
        if (state == 1) {
            return;
        } else {
            state = 1;
        }

        // This takes effect at once with no posting, so a pending enable callback that runs
        // afterwards sees state 1 and does nothing.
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
