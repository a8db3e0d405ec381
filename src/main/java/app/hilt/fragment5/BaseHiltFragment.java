/*
 * Hilt base for a fragment: it lazily creates a FragmentComponentManager, wraps the host context
 * so lookups go through the fragment's component, and injects the fragment once it is attached.
 * Either onAttach overload builds the cached wrapper and then calls inject, which casts the
 * generated component to FragmentEntryPoint and passes it this fragment as an ImageEditFragment.
 * getContext, the layout inflater and the default ViewModel factory all go through these Hilt
 * wrappers.
 */
package app.hilt.fragment5;

import dagger.hilt.android.flags.FragmentGetContextFix;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class BaseHiltFragment extends Fragment implements GeneratedComponentManager {
    private final Object componentLock = new Object();
    /**
     * Volatile so that the double-checked null test in getComponentManager sees a manager fully
     * published by another thread.
     */
    private volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;
    private ContextWrapper componentContext;
    /**
     * Set from FragmentGetContextFix when the wrapper is built; getContext reads it once the
     * framework context has become null.
     */
    private boolean needsContextFix;
    /**
     * Both onAttach overloads call inject, so this flag limits injection to one run per instance.
     */
    private boolean injected = false;

    BaseHiltFragment() {
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    public final dagger.hilt.android.internal.managers.FragmentComponentManager getComponentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected dagger.hilt.android.internal.managers.FragmentComponentManager createComponentManager() {
        return new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
    }

    protected void inject() {
        if (!injected) {
            // The flag is set before the component runs; at runtime this fragment must be an
            // ImageEditFragment or the cast fails.
            injected = true;
            ((FragmentEntryPoint) this.generatedComponent()).injectFragment(
                    (ImageEditFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public Context getContext() {
        // With no framework context and the flag false, null is returned; otherwise the cached
        // wrapper is built if needed and returned.
        if (super.getContext() == null && !needsContextFix) {
            return null;
        }
        ensureComponentContext();
        return componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    private void ensureComponentContext() {
        if (componentContext == null) {
            componentContext = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            needsContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentContext();
        inject();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrappedContext = componentContext;
        // A cached wrapper must belong to the activity now attaching, so reattaching to a
        // different activity fails here instead of reusing the old wrapper.
        Preconditions.checkState(
                wrappedContext == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(wrappedContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be"
                        + " retained.");
        ensureComponentContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(
                dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
    }
}
