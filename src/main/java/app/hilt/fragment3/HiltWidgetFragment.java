/*
 * Wires a widget fragment into Hilt: a lazily created FragmentComponentManager supplies the
 * generated component, and that component injects members into the fragment. Both onAttach
 * overloads first build the context wrapper and then inject at most once per instance. getContext
 * and onGetLayoutInflater hand out Hilt-wrapped contexts so lookups and inflated views see the
 * fragment's component. The default view-model factory is routed through Hilt's fragment factory,
 * which wraps the superclass factory.
 */
package app.hilt.fragment3;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.zenbefen.android.model.core.widget.Widget;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import app.ui.base.WidgetFragment;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class HiltWidgetFragment<T extends Widget> extends WidgetFragment<T> implements GeneratedComponentManager {

    /**
     * Lock object used only to guard the one-time creation of componentManager in
     * getComponentManager.
     */
    private final Object componentLock;
    
    /**
     * Volatile so the unlocked read in getComponentManager sees a fully built manager without
     * taking the lock.
     */
    @Nullable
    private volatile FragmentComponentManager componentManager;
    
    private ContextWrapper contextWrapper;
    private boolean isHiltContext;
    private boolean injected;

    public HiltWidgetFragment() {
        super();
        componentLock = new Object();
        injected = false;
    }

    /**
     * Builds the wrapper only once; later calls keep the first wrapper and the flag read from the
     * first base context.
     */
    private void initContext() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            isHiltContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    // Returns the wrapped component context once the fragment is attached
    @Override
    public Context getContext() {
        // With the base context gone and the flag from initContext false, this returns null like
        // the superclass; with the flag true, a detached fragment keeps returning the wrapper from
        // its last attach.
        if (super.getContext() == null && !isHiltContext) {
            return null;
        } else {
            initContext();
            return contextWrapper;
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Double-checked locking: the outer null test skips the lock once the manager exists, and the
     * inner test stops two threads from each creating one.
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
    public void onAttach(Context context) {
        super.onAttach(context);
        initContext();
        injectIfNeeded();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Clones the inflater around a Hilt context wrapper so views it inflates can resolve this
        // fragment's component.
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

    /**
     * Overridable factory for the manager; getComponentManager calls it at most once per instance.
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    // Injects the members only on the first attach
    protected void injectIfNeeded() {
        // The flag is set before inject so a second onAttach does not inject again; the cast
        // requires the runtime instance to be a PlayerSettingsFragment.
        if (!injected) {
            injected = true;
            ((FragmentComponent) generatedComponent()).inject((PlayerSettingsFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Rejects a re-attach to an activity other than the one the existing wrapper was built
        // for, since the wrapper and injected members belong to the first one.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContext();
        injectIfNeeded();
    }
}
