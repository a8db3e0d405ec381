/*
 * Gives a ScreenFragment subclass Hilt-style injection through the component of whatever
 * GeneratedComponentManager it is at runtime. On attach it builds a context wrapper, casts that
 * component to ScreenInjector and injects itself as an AdvancedFallbackFragment. getContext and
 * onGetLayoutInflater hand out wrapped contexts, and the injected flag keeps injection to a single
 * call.
 */
package app.ui.base;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class HiltScreenWidget extends ScreenFragment {

    private ContextWrapper contextWrapper;

    private boolean hasHiltContext;

    /**
     * Set before calling the injector, so both attach overloads together inject only once.
     */
    private boolean injected = false;

    /**
     * No-op once a wrapper exists; the first call also records the flag from the same base
     * context.
     */
    private void ensureContext() {
        if (contextWrapper == null) {
            contextWrapper = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            hasHiltContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * This instance must be an AdvancedFallbackFragment and a GeneratedComponentManager whose
     * component implements ScreenInjector; any mismatch throws ClassCastException.
     */
    @Override
    protected void inject() {
        if (!injected) {
            injected = true;
            AdvancedFallbackFragment screen = UnsafeCasts.unsafeCast(this);
            ((ScreenInjector) ((GeneratedComponentManager<?>) UnsafeCasts.unsafeCast(this)).generatedComponent()).inject(screen);
        }
    }

    @Override
    public Context getContext() {
        // Without a base context, return null unless the get-context fix is disabled.
        if (super.getContext() == null && !hasHiltContext) {
            return null;
        }
        // Building the wrapper here lets a call made before onAttach still return it once a base
        // context is present.
        ensureContext();
        return contextWrapper;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The wrapper exists before inject runs, so injection sees a wrapped context.
        ensureContext();

        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        // Clone the inflater with this fragment's wrapped context
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Cloning keeps the superclass's inflater unchanged while inflated views get the wrapped
        // context.
        return inflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
    }

    /**
     * androidx Fragment.onAttach(Context) calls this overload when the host has an activity; the
     * guards in ensureContext and inject make the repeat harmless.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = contextWrapper;
        // A wrapper from an earlier attach must point to this same activity, or the check fails.
        Preconditions.checkState(
                wrapper == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        ensureContext();
        inject();
    }
}
