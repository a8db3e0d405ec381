/*
 * Hilt-injected base for widget-editing fragments that inject a ValueDisplayScreen. The first
 * attach wraps the host context, creates one fragment component manager, and injects through this
 * package's FragmentInjector once, whichever onAttach overload runs first. The wrapped context is
 * also used by getContext and by the layout inflater, and the default view-model factory is
 * wrapped by Hilt's fragment factory.
 */
package valuedisplay;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.dashboard.edit.BaseWidgetFragment;

import com.zenbefen.android.model.core.widget.OnePinWidget;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

/**
 * A {@link BaseWidgetFragment} whose dependencies are injected by Hilt.
 */
public abstract class HiltWidgetFragment<T extends OnePinWidget> extends BaseWidgetFragment<T>
        implements GeneratedComponentManager {
    /**
     * Hilt wrapper around the first host context; built once in initContext and reused afterwards.
     */
    private ContextWrapper contextWrapper;
    /**
     * Hilt flag read on first wrap; while false, getContext returns null when no host context
     * exists.
     */
    private boolean fromParentContext;
    /**
     * Volatile so threads see a fully built manager without taking the lock.
     */
    private volatile FragmentComponentManager componentManagerCache;
    private final Object componentManagerLock = new Object();
    /**
     * Stops a second injection, since both onAttach overloads run on one attach.
     */
    private boolean injected = false;

    private void initContext() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            fromParentContext =  FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    /**
     * Returns the component manager, creating it once.
     */
    public final FragmentComponentManager componentManager() {
        if (componentManagerCache == null) {
            synchronized (componentManagerLock) {
                // Rechecked under the lock so two threads racing past the first check create only
                // one manager.
                if (componentManagerCache == null) {
                    componentManagerCache = createComponentManager();
                }
            }
        }
        return componentManagerCache;
    }

    /**
     * Create the {@link FragmentComponentManager}. Override to customize.
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    // Injects this fragment the first time it is attached.
    protected void injectOnce() {
        if(!injected){
            injected = true;
            ((FragmentInjector) generatedComponent()).inject(UnsafeCasts.unsafeCast(this));
        }
    }

    /** {@inheritDoc} */
    @Override
    public Context getContext(){
        // No host context and the flag off: return null rather than a wrapper.
        if (super.getContext() == null && !fromParentContext) {
            return null;
        }
        initContext();
        return contextWrapper;
    }

    /** {@inheritDoc} */
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /** {@inheritDoc} */
    @Override
    public void onAttach(Context context) {
        // The superclass attaches first so super.getContext() is available to initContext.
        super.onAttach(context);
        initContext();
        injectOnce();
    }

    /** {@inheritDoc} */
    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Inflater clone carries the Hilt-wrapped context into views this fragment inflates.
        LayoutInflater result = layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
        return result;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Passes when no wrapper exists yet or the wrapper belongs to this same activity;
        // reattaching to another activity makes checkState throw.
        boolean correctContext = contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity;
        Preconditions.checkState(correctContext, "onAttach called multiple times with different Context! "
        + "Hilt Fragments should not be retained.");
        initContext();
        injectOnce();
    }
}
