/*
 * Layers Hilt context wrapping and one-time injection over BaseFragment for a
 * PageCreateContentFragment. It holds no component manager itself; injectIfNeeded casts this
 * object to GeneratedComponentManager and injects through WidgetInjector on the resulting
 * component. After attach, getContext and the inflater both expose a single cached wrapper.
 */
package app.fragment.injected;

import dagger.hilt.android.flags.FragmentGetContextFix;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import dagger.hilt.android.internal.managers.FragmentComponentManager;


import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class WidgetFragmentBase extends BaseFragment {

    private ContextWrapper contextWrapper;

    /**
     * Whether getContext() may go on when the superclass has no context.
     */
    private boolean hasContext;

    private boolean injected = false;

    private void initContextWrapper() {
        if (contextWrapper == null) {
            // super.getContext() avoids re-entering the overridden getContext, which calls this
            // method and would recurse.
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            hasContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Nullable
    @Override
    public Context getContext() {
        // Returns null until attach and, when the flag stayed unset, once the superclass context
        // is gone.
        if (super.getContext() == null && !hasContext) {
            return null;
        }

        initContextWrapper();
        return contextWrapper;
    }

    /**
     * Injects the Fragment if it hasn't been injected yet.
     */
    @Override
    protected void injectIfNeeded() {
        if (!injected) {
            // Set before the call, so a repeat from the other onAttach overload is skipped, and a
            // failure is not retried.
            injected = true;
            // Both casts throw unless this object is a GeneratedComponentManager whose component
            // implements WidgetInjector.
            WidgetInjector injector = (WidgetInjector) ((GeneratedComponentManager) UnsafeCasts.unsafeCast(this)).generatedComponent();
            injector.injectWidget((PageCreateContentFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @CallSuper
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        initContextWrapper();

        injectIfNeeded();
    }

    @NonNull
    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The cloned inflater wraps its context so inflated views get the component-aware one.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @CallSuper
    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        // Fails when a wrapper already exists for a different activity instead of reusing it.
        Preconditions.checkState(
                contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();

        injectIfNeeded();
    }

}
