/*
 * Base fragment that hands out a Hilt component context in place of the host context and injects
 * itself into the activity component once it is attached. Both onAttach overloads call
 * ensureComponentContext and then injectIfNeeded, in that order. getContext and
 * onGetLayoutInflater both return component wrappers rather than the raw host context. Injection
 * casts this instance to GeneratedComponentManager and then to SplashFragment, so a concrete
 * subclass must be both or injection throws ClassCastException. The deprecated Activity overload
 * also rejects a second attach to a different activity.
 */
package cc.zenbefen;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

import app.di.SplashFragment;
import app.di.ActivityInjector;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

import fragment.BaseFragment;

import dagger.hilt.internal.UnsafeCasts;

public abstract class HiltFragment extends BaseFragment {
    /**
     * Created once by ensureComponentContext and then reused by every later getContext call.
     */
    private ContextWrapper componentContext;
    /**
     * Read from FragmentGetContextFix when the wrapper is built; when true, getContext keeps
     * returning the wrapper after the host context becomes null.
     */
    private boolean contextReady;
    /**
     * Makes injectIfNeeded inject this fragment at most once per instance.
     */
    private boolean injected = false;

    private void ensureComponentContext() {
        // The wrapper and the flag are only set on the first call; later calls keep both values as
        // first read.
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    protected void injectIfNeeded() {
        if (!injected) {
            // Set before the injector call, so a reentrant call made during injection returns
            // without injecting twice.
            injected = true;
            ((ActivityInjector) ((GeneratedComponentManager<?>) UnsafeCasts.unsafeCast(this)).generatedComponent())
                    .inject((SplashFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public Context getContext() {
        // Before attach there is no host context and contextReady is still false, so null is
        // returned instead of building a wrapper around a null context.
        if (super.getContext() == null && !contextReady) {
            return null;
        }
        ensureComponentContext();
        return componentContext;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentContext();
        injectIfNeeded();
    }

    /**
     * Returns an inflater bound to the Hilt component context of this fragment.
     */
    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // A new wrapper is built from the parent inflater on each call; the cached
        // componentContext is not used here.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = componentContext;
        // Passes on the first attach, while the wrapper is still null, or on a repeat attach to
        // the same activity; a different activity fails the state check.
        Preconditions.checkState(
                wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        ensureComponentContext();
        injectIfNeeded();
    }
}
