/*
 * Abstract tile fragment that wires Hilt injection into TileFactory subclasses. It wraps the
 * fragment's context and layout inflater through FragmentComponentManager and lazily creates one
 * component manager per instance. Both onAttach overloads run ensureInjected and then inject, and
 * the injected flag limits injection to once per instance.
 */
package app.soltanex;






import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.zenbefen.android.model.core.widget.weltera.TileMode;
import com.zenbefen.android.model.core.widget.weltera.tiles.AbstractButtonTileTemplate;

import app.ui.tiles.TileFactory;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

public abstract class ButtonTileFragment<T extends AbstractButtonTileTemplate> extends TileFactory<T> implements GeneratedComponentManager {

   /**
    * Volatile so that the double-checked locking in getComponentManager publishes a fully built
    * manager to other threads.
    */
   private volatile FragmentComponentManager componentManager;
    private final Object componentLock = new Object();
    private ContextWrapper baseContext;
    private boolean injected = false;
    /**
     * Set from FragmentGetContextFix.isFragmentGetContextFixDisabled; when true, getContext still
     * returns the wrapper once the host context is gone.
     */
    private boolean hasParentContext;

    ButtonTileFragment(TileMode mode) {
        super(mode);
    }

    private void ensureInjected() {
        // The wrapper is built once, from the context present at that moment, and reused
        // afterwards.
        if (this.baseContext == null) {
            this.baseContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.hasParentContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        return this.getComponentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // Returns null only when there is no host context and hasParentContext is false; otherwise
        // it returns the wrapper, which after detach may be an earlier one.
        if (super.getContext() == null && !this.hasParentContext) {
            return null;
        } else {
            this.ensureInjected();
            return this.baseContext;
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final FragmentComponentManager getComponentManager() {
        // The unlocked read skips the lock once the manager is set, and the second check inside
        // the lock keeps two threads from each creating a manager.
        if (this.componentManager == null) {
            synchronized(this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = this.createComponentManager();
                }
            }
        }

        return this.componentManager;
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    protected void inject() {
        if (!this.injected) {
            // The flag is set before injecting, so repeated onAttach calls do not inject twice.
            this.injected = true;
            ((FragmentInjector)this.generatedComponent()).inject((SoltaNexConstructor)UnsafeCasts.unsafeCast(this));
        }

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.ensureInjected();
        this.inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = this.baseContext;
        // Fails if the fragment was already wrapped for a different activity, so one instance
        // cannot be reattached to a new host.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.ensureInjected();
        this.inject();
    }
}
