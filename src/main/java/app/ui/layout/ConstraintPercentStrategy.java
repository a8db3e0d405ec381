/*
 * Narrows the children of a ConstraintLayout to a percentage of its width in landscape, and
 * restores full width otherwise. applyConfiguration chooses enable or disable. Each of these flips
 * the state field, and on an actual change calls applyPercentWidth. That method clones the
 * layout's current constraints, sets a percent width on each eligible child and applies the
 * result, animated only when the caller is resumed.
 */
package app.ui.layout;

import android.content.res.Configuration;
import android.transition.TransitionManager;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.google.android.gms.common.util.ArrayUtils;
import com.google.android.material.appbar.AppBarLayout;

import app.util.DeviceUtils;

import android.view.View;

public class ConstraintPercentStrategy extends OrientationStrategy {
    private final ConstraintLayout layout;
    /**
     * Ids of children that keep their own width. This is null when the one-argument constructor is
     * used.
     */
    private final int[] excludedIds;

    /**
     * 1 means full width and 2 means narrowed. Starting at 1, a first disable() does nothing.
     */
    private int state = 1;
    /**
     * Any nonzero value makes applyConfiguration return at once. It starts at 0.
     */
    private int skipApply = 0;

    public ConstraintPercentStrategy(final ConstraintLayout layout) {
        this.layout = layout;
        this.excludedIds = null;
    }

    public ConstraintPercentStrategy(final ConstraintLayout layout, final int[] exceptIds) {
        this.layout = layout;
        this.excludedIds = exceptIds;
    }

    private void applyPercentWidth(float percent, boolean isResumed) {
        ConstraintSet constraintSet = new ConstraintSet();
        // The set is cloned from the live layout rather than from a resource, so constraints set
        // elsewhere are carried over and only the widths change.
        constraintSet.clone(layout);

        int childCount = layout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = layout.getChildAt(i);
            // AppBarLayout children keep their width and are not narrowed.
            if (!(child instanceof AppBarLayout)) {
                int id = child.getId();
                // A child without an id cannot be addressed in a ConstraintSet, so it is left
                // alone.
                if (id != View.NO_ID) {
                    if (excludedIds != null && ArrayUtils.contains(excludedIds, id)) {
                        // exclude View from constraint
                    } else {
                        constraintSet.constrainPercentWidth(id, percent);
                    }
                }
            }
        }

        // Set transition animation between the orientation differences.
        // But only do this when the lifecycle is in the resumed state.
        if (isResumed) {
            TransitionManager.beginDelayedTransition(layout);
        }

        constraintSet.applyTo(layout);
    }

    public void enable(boolean isResumed) {
        if (state == 2) {
            return;
        } else {
            state = 2;
            // For example, an aspect ratio factor of 0.25 gives each eligible child 75% of the
            // parent's width.
            applyPercentWidth(1 - DeviceUtils.getAspectRatioFactor(layout.getContext()), isResumed);
        }
    }

    public void disable(boolean isResumed) {
        if (state == 1) {
            return;
        } else {
            state = 1;
            // 1f sets each eligible child back to full width.
            applyPercentWidth(1f, isResumed);
        }
    }

    protected void applyConfiguration(Configuration configuration, boolean lockOrientation, boolean isResumed) {
        // This check comes before the orientation logic, so while it is set, no configuration
        // change alters the widths.
        if (skipApply != 0) {
            return;
        }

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
