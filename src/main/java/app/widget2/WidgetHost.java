/*
 * Adds Hilt injection to a WidgetFragment that hosts any Widget type, injecting the concrete
 * WidgetFactory through the generated component on attach. Its context wrapper, component manager
 * and injection flag are private to this class, so they are kept apart from any similar state in
 * the superclass. The component manager is built lazily and is shared by generatedComponent and
 * injection.
 */
package app.widget2;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import com.zenbefen.android.model.core.widget.Widget;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import app.ui.base.WidgetFragment;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class WidgetHost<T extends Widget> extends WidgetFragment<T> implements GeneratedComponentManager {

    private ContextWrapper contextWrapper;
    private boolean hasParentContext;
    private volatile FragmentComponentManager componentManager;
    /**
     * Lock for lazy creation of componentManager, so that concurrent first calls build only one
     * manager.
     */
    private final Object componentLock = new Object();
    private boolean injected = false;

    @CallSuper
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        initContext();
        // Injection runs after super.onAttach and after the context is wrapped, so the superclass
        // has attached before dependencies arrive.
        injectIfNeeded();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        // Throws IllegalStateException when a wrapper already exists for a different activity,
        // which means the fragment was re-attached elsewhere.
        Preconditions.checkState(
                contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContext();
        injectIfNeeded();
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    private void initContext() {
        // Builds the wrapper only once; hasParentContext keeps the flag value read at that first
        // call.
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            hasParentContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public final FragmentComponentManager getComponentManager() {
        // Double-checked locking; because the field is volatile, callers can skip the lock once
        // the manager exists.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    @Override
    public Context getContext() {
        // Returns null before attach, when no wrapper exists yet and hasParentContext is false.
        if (super.getContext() == null && !hasParentContext) {
            return null;
        }
        initContext();
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    protected void injectIfNeeded() {
        if (!injected) {
            // The flag keeps injection to one call even when both attach callbacks reach here; a
            // failed injection is not retried.
            injected = true;
            ((WidgetHostInjector) generatedComponent()).inject((WidgetFactory) UnsafeCasts.unsafeCast(this));
        }
    }

}
