/*
 * Adds a configuration-driven entry point to LayoutStrategy. applyForLifecycle turns the lifecycle
 * state into an isResumed flag, then passes it with the configuration to the subclass's
 * applyConfiguration, which picks enable or disable.
 */
package app.ui.layout;

import android.content.res.Configuration;

import androidx.lifecycle.Lifecycle;

public abstract class OrientationStrategy extends LayoutStrategy {
    public void applyForLifecycle(Lifecycle lifecycle, Configuration configuration, boolean lockPortrait) {
        // This is true only when the state is RESUMED, the highest state before DESTROYED, so
        // STARTED counts as not resumed.
        boolean isResumed = lifecycle.getCurrentState().isAtLeast(Lifecycle.State.RESUMED);
        applyConfiguration(configuration, lockPortrait, isResumed);
    }

    protected abstract void applyConfiguration(Configuration configuration, boolean lockPortrait, boolean isResumed);
}
