/*
 * Fragment base that wraps its host context and layout inflater for Hilt and injects itself once
 * when attached. It keeps no component manager of its own. Instead, inject() casts this instance
 * to GeneratedComponentManager, takes that component as a ViewComponentInjector and passes this
 * instance as a ComponentViewInjectionTarget, so the runtime subclass must provide all three
 * types. Each onAttach overload builds the wrapper before injecting.
 */
package injection;

import dagger.hilt.android.flags.FragmentGetContextFix;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import app.devicesetup.BaseDeviceSetupFragment;

public abstract class InjectedComponentView extends BaseDeviceSetupFragment {

    /**
     * Built once from super.getContext() and kept after detach.
     */
    private ContextWrapper componentContext;
    /**
     * Set from FragmentGetContextFix when the wrapper is built; while true, getContext returns the
     * cached wrapper after detach.
     */
    private boolean hasAttachContext;
    /**
     * Set before the component call, so injection runs at most once, even if that call throws.
     */
    private boolean injected13 = false;

    private void initializeContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            hasAttachContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * Overrides the base class's inject(); a ClassCastException follows if the runtime object
     * lacks any of the three cast types.
     */
    @Override
    protected void inject() {
        if (!injected13) {
            injected13 = true;
            ((ViewComponentInjector)((GeneratedComponentManager)UnsafeCasts.unsafeCast(this)).generatedComponent()).inject((ComponentViewInjectionTarget)UnsafeCasts.unsafeCast(this));
        }
    }

    /**
     * Returns null before the first attach, because hasAttachContext is still false and there is
     * no host context.
     */
    @Override
    public Context getContext() {
        if (super.getContext() == null && !hasAttachContext) {
            return null;
        }
        initializeContext();
        return componentContext;
    }

    /**
     * Whichever overload runs first does the work; the guards make the second one a no-op.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initializeContext();
        inject();
    }

    /**
     * Clones the inflater over a component-aware wrapper so that inflated views see this
     * fragment's component.
     */
    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(bundle);
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = componentContext;
        // Example: wrapped while attached to activity A, then attached to activity B; findActivity
        // returns A, so the check fails before injection.
        Preconditions.checkState(
                contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");
        initializeContext();
        inject();
    }
}
