/*
 * Attaching runs super.onAttach, wraps the host context once, then injects the fragment a single
 * time; the FragmentComponentManager behind generatedComponent is created lazily and reused for
 * the instance's lifetime. The wrapper replaces the raw host context in getContext and in inflated
 * layouts, and view models are made through a factory layered on the superclass default. A second
 * attach to a different activity throws IllegalStateException.
 */
package app.page.hilt;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.zenbefen.android.model.core.enums.PageType;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

/**
 * Hilt base for a page fragment that injects into a PageDashboardFragment through PageComponent.
 */
public abstract class HiltPageFragmentGamma extends BasePageFragment implements GeneratedComponentManager {

    // Created lazily by initContext().
    private ContextWrapper contextWrapper;
    /**
     * Holds the FragmentGetContextFix result; true lets getContext return the cached wrapper when
     * the host is null.
     */
    private boolean contextReady;

    private final Object componentLock = new Object();
    private volatile FragmentComponentManager componentManager;
    /**
     * Once true, injectOnce does nothing, even if the earlier injection threw.
     */
    private boolean injected = false;

    /**
     * Package-private constructor: only this package can subclass; pageType goes to
     * BasePageFragment.
     */
    HiltPageFragmentGamma(PageType pageType) {
        super(pageType);
    }

    private void initContext() {
        // The null check means the wrapper is built for the first host only.
        if (contextWrapper == null) {
            this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    public final FragmentComponentManager getComponentManager() {
        // Unlocked read first; if null, recheck under componentLock so concurrent callers share
        // one manager.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    protected void injectOnce() {
        if (!injected) {
            injected = true;

            // Throws ClassCastException if the component does not implement PageComponent.
            PageComponent pageComponentInjector = (PageComponent) generatedComponent();
            // The holder's object is expected to be a PageDashboardFragment; any other type throws
            // ClassCastException.
            PageDashboardFragment widgetFragment = (PageDashboardFragment) UnsafeCasts.unsafeCast(this);
            pageComponentInjector.injectPageComponent(widgetFragment);
        }
    }

    @Override
    public Context getContext() {
        // Without a host this returns null unless contextReady is true, e.g. before attach or
        // after detach with the fix enabled.
        if  (super.getContext() == null && !contextReady) {
            return null;
        }
        initContext();
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initContext();
        injectOnce();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater localInflater = super.onGetLayoutInflater(savedInstanceState);
        // Cloned so inflated views get a context wrapper built around this fragment.
        return
                localInflater.cloneInContext(FragmentComponentManager.createContextWrapper(localInflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Re-attaching to a different activity is not allowed.
        Preconditions.checkState(
                contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not"
                        + " be retained.");

        initContext();
        // Either onAttach overload may run first; whichever runs second finds the work done.
        injectOnce();
    }

}
