/*
 * Base class for auto-size text widget fragments that gives each instance its own
 * dependency-injection component and a context wrapped around it. Attaching runs initContext,
 * which wraps the first context once, and inject, which fills the subclass's members from the
 * component. componentManager creates the component lazily and thread-safely. getContext, the
 * inflater and the default view model factory route through that component, so everything the
 * fragment inflates or creates resolves dependencies from it.
 */
package app.widget.linkbutton;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.zenbefen.android.model.core.widget.Widget;

import app.ui.base.AutoSizeTextWidget;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class HiltWidgetFragment<T extends Widget> extends AutoSizeTextWidget<T> implements GeneratedComponentManager<Object> {
    private ContextWrapper baseContext;
    /**
     * Read from the FragmentGetContextFix flag when the wrapper is built; true lets getContext
     * return the wrapper even after detach.
     */
    private boolean contextChecked;
    /**
     * Volatile so that the unlocked null check in componentManager never sees a half-built
     * manager.
     */
    private volatile FragmentComponentManager componentManager;
    private final Object lock = new Object();
    /**
     * Set before the injection call, so a repeated or failed attach never triggers injection a
     * second time.
     */
    private boolean injected = false;

    /**
     * Wraps only the first context and keeps it; onAttach(Activity) relies on this to detect an
     * attach to a different activity.
     */
    private void initContext() {
        if (this.baseContext == null) {
            this.baseContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextChecked = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    // Member injection runs only once per instance
    protected void inject() {
        // The cast requires the concrete instance to be a LinkButtonWidgetFragment; any other
        // subclass fails with a ClassCastException on first attach.
        if (!this.injected) {
            this.injected = true;
            ((WidgetInjector) generatedComponent()).inject((LinkButtonWidgetFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override // rk.GeneratedComponentManager
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override // androidx.fragment.app.Fragment
    public Context getContext() {
        // Once detached, the wrapped context is only returned when it is meant to be kept
        if (super.getContext() == null && !this.contextChecked) {
            return null;
        }
        // Reached while attached, or after detach with contextChecked true, in which case the
        // stored wrapper is returned as is.
        initContext();
        return this.baseContext;
    }

    @Override // androidx.fragment.app.Fragment
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the superclass factory so view models come from this fragment's component, with
        // the superclass factory as the fallback.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override // androidx.fragment.app.Fragment
    public void onAttach(Context context) {
        // With an activity host, androidx's onAttach(Context) calls onAttach(Activity) from here
        // first, so the next two calls find the work already done.
        super.onAttach(context);
        initContext();
        inject();
    }

    @Override // androidx.fragment.app.Fragment
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Clones the inflater with a wrapper bound to this fragment, so inflated views can reach
        // its component.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    /**
     * Double-checked locking: the lock is taken only while the field is null, and the inner check
     * keeps concurrent first callers to a single creation.
     */
    public final FragmentComponentManager componentManager() {
        if (this.componentManager == null) {
            synchronized (this.lock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    /**
     * Invoked at most once via componentManager; overriding it changes which manager serves all
     * component lookups.
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override // androidx.fragment.app.Fragment
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.baseContext;
        // No wrapper means a first attach and passes; otherwise the stored wrapper's activity must
        // be this one, or Preconditions throws.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContext();
        inject();
    }
}
