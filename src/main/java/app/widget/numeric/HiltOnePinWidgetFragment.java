/*
 * Connects a one-pin widget fragment to Hilt injection. On attach it wraps its context once and
 * injects itself through the component of a lazily built FragmentComponentManager. getContext, the
 * layout inflater and the default ViewModel factory all hand out Hilt-aware versions of what the
 * superclass provides.
 */
package app.widget.numeric;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.zenbefen.android.model.core.datastream.DataType;
import com.zenbefen.android.model.core.widget.OnePinWidget;

import app.ui.base.OnePinWidgetBase;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

public abstract class HiltOnePinWidgetFragment<T extends OnePinWidget> extends OnePinWidgetBase<T> implements
        GeneratedComponentManager<Object> {
    // ContextWrapper for Hilt's view injection.
    private ContextWrapper baseContext;
    /**
     * Set from the Hilt flag when the wrapper is first built. While it is false, getContext
     * reports null once the fragment has no host context.
     */
    private boolean hiltContextChecked;

    // Created lazily, guarded by componentManagerLock.
    private volatile FragmentComponentManager cachedComponentManager;

    private final Object componentManagerLock = new Object();

    /**
     * Set before injecting, so a repeated onAttach from either overload does not inject twice.
     */
    private boolean injected = false;

    /**
     * The constructor is package-private, so subclasses must live in this package; the supported
     * data types go straight to OnePinWidgetBase.
     */
    HiltOnePinWidgetFragment(DataType[] supportedTypes) {
        super(supportedTypes);
    }

    /**
     * Creates a {@link FragmentComponentManager} for {@link #componentManager()}.
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    private void ensureContextInitialized() {
        // The wrapper is built only once, so later attaches reuse the first wrapped context.
        if (baseContext == null) {
            baseContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            hiltContextChecked = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    /**
     * Inject the Fragment when the Fragment is attached to the parent Activity.
     */
    protected void injectIfNeeded() {
        if (!injected) {
            injected = true;
            // The component must implement OnePinWidgetFragmentComponent and this instance must be
            // a NumberDataSettings, or the cast throws ClassCastException.
            final OnePinWidgetFragmentComponent components = (OnePinWidgetFragmentComponent) generatedComponent();
            components.injectOnePinFragment((NumberDataSettings) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public Context getContext() {
        // For example, after detach super.getContext() is null: with the flag false this returns
        // null, and with it true it returns the wrapper cached at attach.
        if (super.getContext() == null && !hiltContextChecked) {
            return null;
        } else {
            ensureContextInitialized();
            return baseContext;
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper baseContext = this.baseContext;
        // Throws IllegalStateException if an earlier attach wrapped a context whose activity
        // differs from this one.
        Preconditions.checkState(
                baseContext == null || FragmentComponentManager.findActivity(baseContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained."
        );
        ensureContextInitialized();
        injectIfNeeded();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureContextInitialized();
        injectIfNeeded();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater superInflater = super.onGetLayoutInflater(savedInstanceState);
        return superInflater.cloneInContext(FragmentComponentManager.createContextWrapper(superInflater, this));
    }

    public final FragmentComponentManager componentManager() {
        // Double-checked locking: the volatile read skips the lock once the manager exists, and
        // the second check stops two threads from both creating one.
        if (cachedComponentManager == null) {
            synchronized (componentManagerLock) {
                if (cachedComponentManager == null) {
                    cachedComponentManager = createComponentManager();
                }
            }
        }
        return cachedComponentManager;
    }
}
