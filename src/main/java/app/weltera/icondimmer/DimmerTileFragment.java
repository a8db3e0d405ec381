/*
 * Base class for dimmer tile fragments that gives each instance its own dependency-injection
 * component and a context wrapped around it. On the first attach, initContext builds the wrapped
 * context and inject fills the subclass's members through the component. componentManager creates
 * that component lazily and shares it across threads. getContext, the layout inflater and the
 * default view model factory all go through the component, so views and view models made from this
 * fragment take their dependencies from it.
 */
package app.weltera.icondimmer;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.zenbefen.android.model.core.widget.weltera.TileMode;
import com.zenbefen.android.model.core.widget.weltera.tiles.AbstractDimmerTileTemplate;

import app.ui.tiles.TileFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class DimmerTileFragment<T extends AbstractDimmerTileTemplate> extends TileFragment<T> implements GeneratedComponentManager<Object> {
    private ContextWrapper baseContext;
    /**
     * Copied from the FragmentGetContextFix flag on the first attach; when true, getContext keeps
     * returning the wrapper after the fragment detaches.
     */
    private boolean contextChecked;
    /**
     * Volatile so that the unlocked null check in componentManager sees a fully built instance
     * created on another thread.
     */
    private volatile FragmentComponentManager componentManager;
    private final Object lock = new Object();
    /**
     * Set before the component call in inject, so a later attach never injects again, even if the
     * first injection threw.
     */
    private boolean injected = false;

    /**
     * Package-private, so only subclasses in this package can pass a tile mode up.
     */
    DimmerTileFragment(TileMode tileMode) {
        super(tileMode);
    }

    /**
     * Builds the wrapper from the first context the fragment sees and never rebuilds it, which is
     * why onAttach(Activity) rejects a later attach to a different activity.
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
        // Reached while attached, or after detach when contextChecked is true; in the second case
        // baseContext already exists, so initContext does nothing.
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
     * Double-checked locking: the lock is taken only while the manager is still null, and the
     * second check stops two threads from each creating one.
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
     * Hook called at most once by componentManager; overriding it replaces the manager used for
     * every later component lookup.
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    // Member injection runs only once per instance
    protected void inject() {
        // The cast needs the concrete instance to be an IconDimmerTileAnalyticsSettings; any other
        // subclass fails with a ClassCastException on its first attach.
        if (!this.injected) {
            this.injected = true;
            ((FragmentInjector) generatedComponent()).inject((IconDimmerTileAnalyticsSettings) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override // androidx.fragment.app.Fragment
    public void onAttach(Context context) {
        // When the host is an activity, androidx's onAttach(Context) calls onAttach(Activity) from
        // here, so wrapping and injection already happen inside this call and the two calls below
        // do nothing.
        super.onAttach(context);
        initContext();
        inject();
    }

    @Override // androidx.fragment.app.Fragment
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Clones the inflater with a wrapper bound to this fragment, so views inflated through it
        // can reach the fragment's component and not only the activity's.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    @Override // androidx.fragment.app.Fragment
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.baseContext;
        // Passes on the first attach, when no wrapper exists yet; on a later attach the activity
        // behind the stored wrapper must be this one, or Preconditions throws with the message
        // shown.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContext();
        inject();
    }
}
