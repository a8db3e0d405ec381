/*
 * Hilt-style injection base for tile preview fragments in the labels settings screen. It wraps the
 * host context with a component manager tied to this fragment, creates that manager lazily under a
 * lock, and injects dependencies once on attach through TileFragmentInjector. getContext, the
 * layout inflater and the view model factory all route through the same component, so lookups from
 * any of them see the same bindings. The tile mode is only passed to the superclass.
 */
package app.weltera.labels;






import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;
import app.ui.tiles.DataStreamTilePreviewFragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.zenbefen.android.model.core.widget.weltera.TileMode;
import com.zenbefen.android.model.core.widget.weltera.TileTemplate;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

public abstract class BaseTileFragment<T extends TileTemplate> extends DataStreamTilePreviewFragment<T>
        implements GeneratedComponentManager {
    /**
     * Cached wrapper returned by getContext once it is built.
     */
    private ContextWrapper componentContext;
    private final Object componentLock = new Object();
    private volatile FragmentComponentManager componentManager;
    /**
     * Hilt flag captured with the wrapper; when true, getContext keeps returning the wrapper after
     * the base context is gone.
     */
    private boolean contextReady;
    /**
     * Keeps injection to once across both onAttach overloads.
     */
    private boolean injected = false;

    /**
     * Package-private, so only subclasses in this package can extend it.
     */
    BaseTileFragment(TileMode mode) {
        super(mode);
    }

    /**
     * First call wins: the wrapper and flag are set once and not rebuilt.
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

    public final FragmentComponentManager getComponentManager() {
        // Double-checked locking: the volatile field makes the fast unlocked read safe, and the
        // locked recheck stops a second manager from being created.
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

    @Override
    public Context getContext() {
        // Returns null when there is no base context and the flag is false; otherwise returns the
        // wrapper, building it if needed.
        if (super.getContext() == null && !contextReady) {
            return null;
        }
        ensureComponentContext();
        return componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the parent factory so this fragment's view models can be injected.
        return DefaultViewModelFactories.getFragmentFactory(
                this, super.getDefaultViewModelProviderFactory());
    }

    protected void injectIfNeeded() {
        if (!injected) {
            // Set first, so a second attach call skips injection.
            injected = true;
            // The component must implement TileFragmentInjector and the concrete fragment must be
            // a LabelsTileSettingsFragment, or the explicit casts throw ClassCastException.
            TileFragmentInjector fragmentInjector = (TileFragmentInjector) generatedComponent();
            fragmentInjector.injectFragment(
                    ((LabelsTileSettingsFragment) UnsafeCasts.unsafeCast(this)));
        }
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
        // Inflated views get a context bound to this fragment's component.
        return superLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(superLayoutInflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        ContextWrapper wrappedContext = componentContext;
        // An existing wrapper for a different activity makes the check fail, so a fragment kept
        // across a host change is never given a stale wrapper.
        Preconditions.checkState(
                wrappedContext == null
                        || FragmentComponentManager.findActivity(wrappedContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not"
                        + " be retained.");

        ensureComponentContext();
        injectIfNeeded();
    }
}
