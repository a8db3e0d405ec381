/*
 * Base class for pin widget fragments that gives each instance its own dependency-injection
 * component and a context wrapped around it. When the fragment attaches, initContext wraps the
 * first context it sees and inject fills the subclass's members from the component.
 * componentManager builds that component lazily under a lock. getContext, the inflater and the
 * default view model factory then all resolve through it, so whatever the fragment inflates or
 * creates draws on the same component.
 */
package app.widget.linkbutton;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.zenbefen.android.model.core.widget.Widget;

import app.ui.base.PinWidgetViewBase;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class GenericWidgetFragment<T extends Widget> extends PinWidgetViewBase<T> implements GeneratedComponentManager<Object> {
    private ContextWrapper baseContext;
    /**
     * Taken from the FragmentGetContextFix flag when the wrapper is built; true keeps getContext
     * returning the wrapper after detach.
     */
    private boolean contextChecked;
    /**
     * Volatile so that the unlocked read in componentManager sees a fully built instance.
     */
    private volatile FragmentComponentManager componentManager;
    private final Object lock = new Object();
    /**
     * Flipped before the component call, so injection is attempted at most once per instance, even
     * if it throws.
     */
    private boolean injected = false;

    /**
     * Creates the wrapper only once; a later attach cannot rebind it, so onAttach(Activity) checks
     * that the activity is the same.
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
        // wrapper is returned unchanged.
        initContext();
        return this.baseContext;
    }

    @Override // androidx.fragment.app.Fragment
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the superclass factory so view models are built through this fragment's component,
        // with the superclass factory as the fallback.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Double-checked locking: a null result takes the lock and checks again, so concurrent first
     * calls create exactly one manager.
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
     * Called at most once from componentManager; subclasses can override it to supply a different
     * manager.
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    // Member injection runs only once per instance
    protected void inject() {
        // The cast requires the concrete instance to be a LinkButtonSettings2; any other subclass
        // throws ClassCastException on its first attach.
        if (!this.injected) {
            this.injected = true;
            ((GenericWidgetInjector) generatedComponent()).inject((LinkButtonSettings2) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override // androidx.fragment.app.Fragment
    public void onAttach(Context context) {
        // With an activity host, androidx's onAttach(Context) calls onAttach(Activity) from here,
        // so the wrapper and injection are already done and the two calls below do nothing.
        super.onAttach(context);
        initContext();
        inject();
    }

    @Override // androidx.fragment.app.Fragment
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Clones the inflater with a wrapper bound to this fragment, so inflated views can look up
        // the fragment's component.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    @Override // androidx.fragment.app.Fragment
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.baseContext;
        // The first attach passes because no wrapper exists yet; any later attach must find this
        // same activity behind the stored wrapper, or Preconditions throws.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContext();
        inject();
    }
}
