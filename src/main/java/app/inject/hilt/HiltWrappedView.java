/*
 * Adds Hilt injection on top of SliderBase. Attaching wraps the host context, lazily creates one
 * FragmentComponentManager, and injects the object once through the ViewInjector its component
 * exposes. The wrapped context then serves getContext and the cloned layout inflater, and the
 * view-model factory can create Hilt view models. A concrete subclass must be a
 * MetaFieldTemplateDialog, since injection casts this object to that type.
 */
package app.inject.hilt;

import dagger.hilt.android.flags.FragmentGetContextFix;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.zenbefen.slider.SliderBase;

import dagger.hilt.android.internal.managers.FragmentComponentManager;


import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class HiltWrappedView extends SliderBase implements GeneratedComponentManager {
    /**
     * Context wrapper made on the first attach and never rebuilt; onAttach(Activity) checks new
     * activities against it.
     */
    private ContextWrapper baseContext;
    /**
     * Records whether the library's getContext fix is disabled; if so, getContext keeps returning
     * the wrapper after the host context turns null.
     */
    private boolean contextChecked;

    /**
     * Volatile with componentLock gives double-checked locking, so only one manager is ever
     * stored.
     */
    private volatile FragmentComponentManager componentManager;
    private final Object componentLock = new Object();

    /**
     * Guards injection; because it is set before the inject call, any later attach skips
     * injection.
     */
    private boolean injected = false;

    /**
     * Package-private; both arguments are passed unchanged to SliderBase.
     */
    HiltWrappedView(boolean flag, int value) {
        super(flag, value);
    }

    private void initContext() {
        if (baseContext == null) {
            this.baseContext = FragmentComponentManager.createContextWrapper(super
                    .getContext(), this);
            this.contextChecked = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    public final FragmentComponentManager getComponentManager() {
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

    protected void injectIfNeeded() {
        if (!injected) {
            injected = true;
            // Throws ClassCastException unless the concrete object is a MetaFieldTemplateDialog.
            MetaFieldTemplateDialog injectableView = (MetaFieldTemplateDialog) UnsafeCasts.unsafeCast(this);

            // Requires the component to implement ViewInjector.
            ViewInjector injector = (ViewInjector) generatedComponent();
            injector.injectView(injectableView);
        }
    }

    @Override
    public Context getContext() {
        // Before attach, null is returned, because super.getContext() is null and contextChecked
        // is still false.
        if (super.getContext() == null && !contextChecked) {
            return null;
        }

        initContext();
        return baseContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt view models are served by the wrapping factory, and others by the framework default
        // passed in.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initContext();
        injectIfNeeded();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The cloned inflater uses a wrapper bound to this object, so inflated views can reach the
        // same component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Taken before initContext, so it shows whether a previous attach already cached a
        // wrapper.
        ContextWrapper parentContext = baseContext;
        // Attaching again to a different activity fails with the given message; the same activity,
        // or a first attach, passes.
        Preconditions.checkState(
                parentContext == null || FragmentComponentManager.findActivity(parentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not "
                        + "be retained.");
        initContext();
        injectIfNeeded();
    }
}
