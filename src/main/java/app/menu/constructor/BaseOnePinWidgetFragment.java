/*
 * Hilt-style injection base for one-pin widget fragments. It gives the fragment a context wrapper
 * bound to the fragment's own dependency component, and it injects dependencies once when the
 * fragment is attached. The component manager is created lazily and shared by generatedComponent
 * and injectIfNeeded. The wrapper context is built on the first attach or getContext call and
 * reused after that. Injection can only work after attach, because it reads the component through
 * the manager tied to this fragment.
 */
package app.menu.constructor;

import app.ui.base.OnePinWidgetBase;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.zenbefen.android.model.core.datastream.DataType;
import com.zenbefen.android.model.core.widget.OnePinWidget;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class BaseOnePinWidgetFragment<T extends OnePinWidget> extends OnePinWidgetBase<T>
        implements GeneratedComponentManager<Object> {
    /**
     * Wrapper around the host context, built once and kept; getContext returns it in place of the
     * plain base context.
     */
    private ContextWrapper componentContext;
    private final Object componentLock = new Object();
    private volatile FragmentComponentManager componentManager;
    /**
     * Set from the Hilt flag when the wrapper is built; when true, getContext keeps returning the
     * cached wrapper after the base context has gone null.
     */
    private boolean contextReady;
    /**
     * Keeps injection to at most once, since both onAttach overloads call injectIfNeeded.
     */
    private boolean injected = false;

    /**
     * Package-private, so only subclasses in this package can extend it; the data types go
     * straight to the superclass.
     */
    BaseOnePinWidgetFragment(DataType[] targetTypes) {
        super(targetTypes);
    }

    /**
     * Builds the wrapper only on the first call; later calls keep the first wrapper, which is why
     * onAttach(Activity) checks that the activity has not changed.
     */
    private void ensureComponentContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    /**
     * Double-checked locking: the volatile field lets the unlocked read see a fully built manager,
     * and the lock stops two threads from each creating one.
     */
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

    @Override
    public Context getContext() {
        // With no base context (before attach or after detach) and the flag false, returns null
        // like a plain Fragment; otherwise returns the wrapper, built on demand.
        if (super.getContext() == null && !contextReady) {
            return null;
        }
        ensureComponentContext();
        return componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the superclass factory so view models created for this fragment can receive
        // injected dependencies.
        return DefaultViewModelFactories.getFragmentFactory(
                this, super.getDefaultViewModelProviderFactory());
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentContext();
        injectIfNeeded();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater superLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Clones the inflater into a wrapper tied to this fragment so views inflated here can
        // reach its component.
        return superLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(superLayoutInflater, this));
    }

    protected void injectIfNeeded() {
        if (!injected) {
            // Set before injecting, so a repeated or re-entrant call does nothing.
            injected = true;
            // The component must implement OnePinWidgetInjector and the concrete fragment must be
            // a MenuConstructorFragment, or the explicit casts throw ClassCastException.
            OnePinWidgetInjector onePinWidgetInjector = (OnePinWidgetInjector) generatedComponent();
            onePinWidgetInjector.injectOnePinWidget((MenuConstructorFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        ContextWrapper wrappedContext = componentContext;
        // A wrapper that already exists for a different activity means the fragment outlived its
        // host; the check then fails with this message rather than reusing a wrapper bound to the
        // old activity.
        Preconditions.checkState(
                wrappedContext == null
                        || FragmentComponentManager.findActivity(wrappedContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not"
                        + " be retained.");

        ensureComponentContext();
        injectIfNeeded();
    }
}
