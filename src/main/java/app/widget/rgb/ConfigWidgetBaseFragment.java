/*
 * Base class for widget fragments that gives each instance its own dependency-injection component
 * and a context wrapped around it. When the fragment attaches, initContext wraps the first context
 * once and inject fills the subclass's members through injectConfig. componentManager builds the
 * component lazily under a lock. getContext, the layout inflater and the default view model
 * factory all resolve through this component, so inflated views and view models share the
 * fragment's dependencies.
 */
package app.widget.rgb;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.zenbefen.android.model.core.widget.Widget;

import app.ui.base.WidgetFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class ConfigWidgetBaseFragment<T extends Widget> extends WidgetFragment<T> implements GeneratedComponentManager<Object> {
    private ContextWrapper baseContext;
    /**
     * Copied from the FragmentGetContextFix flag when the wrapper is built; true keeps getContext
     * returning the wrapper after detach.
     */
    private boolean contextChecked;
    /**
     * Volatile so that the unlocked null check in componentManager sees a fully built instance.
     */
    private volatile FragmentComponentManager componentManager;
    private final Object lock = new Object();
    /**
     * Set before injectConfig runs, so injection happens at most once even if an attach repeats or
     * the first attempt throws.
     */
    private boolean injected = false;

    /**
     * The wrapper is made from the first context only; a later attach cannot replace it, hence the
     * activity check in onAttach(Activity).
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
        // Reached while attached, or after detach with contextChecked true, when the existing
        // wrapper is returned.
        initContext();
        return this.baseContext;
    }

    @Override // androidx.fragment.app.Fragment
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the superclass factory so view models are created through this fragment's
        // component, with the superclass factory as the fallback.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Double-checked locking: only a null read takes the lock, and the re-check inside keeps
     * creation to one manager.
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

    @Override // androidx.fragment.app.Fragment
    public void onAttach(Context context) {
        // With an activity host, androidx's onAttach(Context) calls onAttach(Activity) from here,
        // so the next two calls find the context wrapped and the members injected.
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
     * Called at most once from componentManager; subclasses may override it to supply another
     * manager.
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    // Member injection runs only once per instance
    protected void inject() {
        // The cast requires the concrete instance to be an RgbSettingsSimple; any other subclass
        // throws ClassCastException on first attach.
        if (!this.injected) {
            this.injected = true;
            ((ConfigWidgetInjector) generatedComponent()).injectConfig((RgbSettingsSimple) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override // androidx.fragment.app.Fragment
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.baseContext;
        // Passes when no wrapper exists yet; otherwise the stored wrapper must lead back to this
        // same activity, or Preconditions throws.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContext();
        inject();
    }
}
