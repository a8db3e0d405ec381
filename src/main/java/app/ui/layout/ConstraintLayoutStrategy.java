/*
 * Switches a ConstraintLayout between two ConstraintSets loaded from layout resources, chosen by
 * orientation and screen shape. applyConfiguration decides whether to call enable or disable. Each
 * of those clones its resource into a fresh ConstraintSet, passes it to the onStateChanged hook
 * for subclass edits, starts a delayed transition and applies it. The state field makes a repeated
 * call with the same target return without touching the layout.
 */
package app.ui.layout;

import android.content.res.Configuration;
import android.transition.TransitionManager;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import app.util.DeviceUtils;

public class ConstraintLayoutStrategy extends OrientationStrategy {

    private final ConstraintLayout layout;
    private final int enabledConstraintsId;
    private final int disabledConstraintsId;

    /**
     * 1 means the disabled set is in effect and 2 the enabled set. Because it starts at 1, a first
     * disable() on a new instance returns without applying anything.
     */
    private int state = 1;

    /**
     * The disabled resource id comes before the enabled one here, which is the reverse of the
     * field order.
     */
    public ConstraintLayoutStrategy(final ConstraintLayout layout, final int disabledConstraintsId, final int enabledConstraintsId) {
        this.layout = layout;
        this.enabledConstraintsId = enabledConstraintsId;
        this.disabledConstraintsId = disabledConstraintsId;
    }

    public void enable(final boolean isResumed) {
        // The state guard keeps repeated configuration callbacks from re-cloning the set and
        // restarting the transition.
        if (state == 2) {
            return;
        } else {
            state = 2;
        }

        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(layout.getContext(), enabledConstraintsId);

        // This runs before applyTo, so any subclass edits to the set are part of what gets
        // applied.
        onStateChanged(constraintSet, state);

        // Set transition animation between the orientation differences.
        TransitionManager.beginDelayedTransition(layout);

        // beginDelayedTransition has to be called before this, so the framework can record the old
        // bounds and animate to the new ones.
        constraintSet.applyTo(layout);
    }

    public void disable(final boolean isResumed) {
        if (state == 1) {
            return;
        } else {
            state = 1;
        }

        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(layout.getContext(), disabledConstraintsId);

        onStateChanged(constraintSet, state);

        // Set transition animation between the orientation differences.
        TransitionManager.beginDelayedTransition(layout);

        constraintSet.applyTo(layout);
    }

    /**
     * Hook that receives the cloned set and the new state (1 or 2) before the set is applied; the
     * default makes no changes.
     */
    protected void onStateChanged(ConstraintSet constraintSet, int state) {
        // no-op
    }

    /**
     * When locked, portrait disables, landscape on a long screen enables, and any other landscape
     * disables. When unlocked, landscape enables and everything else disables.
     */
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
