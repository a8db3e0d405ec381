/*
 * Base class for label widget fragments that gives each instance its own dependency-injection
 * component and a context wrapped around it. On attach, initContext wraps the first context it
 * sees and inject fills the subclass's members from the component. componentManager creates that
 * component lazily and safely across threads. getContext, the inflater and the default view model
 * factory then route through it, so all views and view models made by the fragment draw on the
 * same component.
 */
package app.widget.rgb;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.zenbefen.android.model.core.widget.Widget;

import app.ui.base.LabelWidgetBase;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class ConfigWidgetFragment<T extends Widget> extends LabelWidgetBase<T> implements GeneratedComponentManager<Object> {
    private ContextWrapper baseContext;
    /**
     * Taken from the FragmentGetContextFix flag when the wrapper is built; true makes getContext
     * return the wrapper even after detach.
     */
    private boolean contextChecked;
    /**
     * Volatile so that the unlocked null check in componentManager sees a fully built manager.
     */
    private volatile FragmentComponentManager componentManager;
    private final Object lock = new Object();
    /**
     * Flipped before the component call, so injection is attempted at most once per instance.
     */
    private boolean injected = false;

    /**
     * Wraps only the first context and keeps it, which is why onAttach(Activity) rejects an attach
     * to another activity.
     */
    private void initContext() {
        if (this.baseContext == null) {
            this.baseContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextChecked = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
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
        // Reached while attached, or after detach when contextChecked is true and the wrapper
        // already exists.
        initContext();
        return this.baseContext;
    }

    @Override // androidx.fragment.app.Fragment
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the superclass factory so view models come from this fragment's component, with
        // the superclass factory as the fallback.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Double-checked locking: a null read takes the lock and checks again, so only one manager is
     * ever created.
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
     * Called at most once from componentManager; overriding it swaps the manager for every later
     * lookup.
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    // Member injection runs only once per instance
    protected void inject() {
        // The cast requires the concrete instance to be an RgbSettingsCompact; any other subclass
        // throws ClassCastException on first attach.
        if (!this.injected) {
            this.injected = true;
            ((ConfigInjector) generatedComponent()).inject((RgbSettingsCompact) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override // androidx.fragment.app.Fragment
    public void onAttach(Context context) {
        // With an activity host, androidx's onAttach(Context) calls onAttach(Activity) from here,
        // so the two calls below do nothing.
        super.onAttach(context);
        initContext();
        inject();
    }

    @Override // androidx.fragment.app.Fragment
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Clones the inflater with a wrapper bound to this fragment, so inflated views can find
        // its component.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    @Override // androidx.fragment.app.Fragment
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.baseContext;
        // A first attach passes with no wrapper; a later one must find this activity behind the
        // stored wrapper, or Preconditions throws.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContext();
        inject();
    }
}
