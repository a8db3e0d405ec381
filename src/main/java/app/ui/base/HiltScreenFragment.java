/*
 * Wires a ScreenFragment subclass for Hilt-style injection without holding a component manager of
 * its own. On attach it builds a context wrapper, then casts itself to GeneratedComponentManager,
 * casts that component to WidgetInjector and injects itself as a TextFallbackFragment. getContext
 * and the layout inflater return wrapped contexts, and the injected flag limits injection to one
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

public abstract class HiltScreenFragment extends ScreenFragment {

    private ContextWrapper contextWrapper;

    private boolean hasHiltContext;

    /**
     * Set before injecting so the second attach callback does not inject again.
     */
    private boolean injected = false;

    /**
     * Builds the wrapper only when none exists; the flag is read from the same base context.
     */
    private void ensureContext() {
        if (contextWrapper == null) {
            contextWrapper = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            hasHiltContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * Overrides the ScreenFragment hook; this instance must be a TextFallbackFragment and a
     * GeneratedComponentManager whose component implements WidgetInjector, or a cast throws
     * ClassCastException.
     */
    @Override
    protected void inject() {
        if (!injected) {
            injected = true;
            TextFallbackFragment screen = UnsafeCasts.unsafeCast(this);
            ((WidgetInjector) ((GeneratedComponentManager<?>) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectWidget(screen);
        }
    }

    @Override
    public Context getContext() {
        // Without a base context, return null unless the get-context fix is disabled.
        if (super.getContext() == null && !hasHiltContext) {
            return null;
        }
        // Returning the wrapper means callers never receive the raw base context once one exists.
        ensureContext();
        return contextWrapper;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Wrapper first, then injection, so injected code that calls getContext sees the wrapper.
        ensureContext();

        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        // Clone the inflater with this fragment's wrapped context
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The clone inflates views with a context wrapping the original inflater and this
        // fragment.
        return inflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
    }

    /**
     * androidx Fragment.onAttach(Context) calls this overload when the host has an activity, so
     * this usually runs inside super.onAttach(context).
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = contextWrapper;
        // Fails when a wrapper from an earlier attach resolves to a different activity than the
        // one given.
        Preconditions.checkState(
                wrapper == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        ensureContext();
        inject();
    }
}
