/*
 * Base for widget-editing fragments whose fields Hilt fills in. On the first attach it wraps the
 * host context with Hilt's fragment context wrapper, builds the fragment component manager once,
 * and injects the fragment through FragmentInjector once, whichever onAttach overload runs first.
 * getContext and onGetLayoutInflater hand out the wrapped context so inflated views resolve
 * through the fragment's component, and the default view-model factory is wrapped by Hilt's
 * fragment factory.
 */
package leveldisplay;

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

    // Holds a reference to the ContextWrapper
    private ContextWrapper contextWrapper;

    /**
     * Set from Hilt's flag when the wrapper is built; while false, getContext returns null
     * whenever the fragment has no host context.
     */
    private boolean fromParentContext;

    // Lazily created in componentManager(), guarded by componentManagerLock.
    private volatile FragmentComponentManager componentManagerCache;

    private final Object componentManagerLock = new Object();
    /**
     * Guards injectOnce, because Fragment.onAttach(Context) also calls the deprecated
     * onAttach(Activity), so both overloads run on one attach.
     */
    private boolean injected = false;

    private void initContext() {
        // Built only once; later calls reuse the wrapper made from the first host context.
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
        // Double-checked locking: the volatile read skips the lock once the manager exists, and
        // the second check inside the lock stops two threads from each creating one.
        if (componentManagerCache == null) {
            synchronized (componentManagerLock) {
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
        // Override point for a different manager; componentManager calls it at most once per
        // fragment.
        return new FragmentComponentManager(this);
    }

    // Injects this fragment the first time it is attached.
    protected void injectOnce() {
        if(!injected){
            // Set before injecting, so a nested call during injection does not inject a second
            // time.
            injected = true;
            ((FragmentInjector) generatedComponent()).inject(UnsafeCasts.unsafeCast(this));
        }
    }

    /** {@inheritDoc} */
    @Override
    public Context getContext(){
        // Before the first attach, or after detach while the flag is false, there is no host
        // context and null is returned instead of a wrapper.
        if (super.getContext() == null && !fromParentContext) {
            return null;
        }
        // Builds the wrapper on demand if getContext runs before onAttach has done so.
        initContext();
        return contextWrapper;
    }

    /** {@inheritDoc} */
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's factory wraps the default one so Hilt-injected view models can be created for
        // this fragment.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /** {@inheritDoc} */
    @Override
    public void onAttach(Context context) {
        // The superclass attaches first so super.getContext() is available when the wrapper is
        // built.
        super.onAttach(context);
        initContext();
        injectOnce();
    }

    /** {@inheritDoc} */
    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Clones the inflater with a Hilt-wrapped context so views inflated by this fragment see
        // the fragment's component.
        LayoutInflater result = layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
        return result;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A first attach, with no wrapper yet, always passes; a later one must come from the same
        // activity the wrapper was built on, otherwise checkState throws.
        boolean correctContext = contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity;
        Preconditions.checkState(correctContext, "onAttach called multiple times with different Context! "
        + "Hilt Fragments should not be retained.");
        initContext();
        injectOnce();
    }
}
