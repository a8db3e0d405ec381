/*
 * Generic base for widget fragments over AutoSizeTextWidget<T>, where T is any Widget, that
 * connects the fragment to a dependency-injection component. Attaching creates the wrapped context
 * and then runs injectOnce, which injects through WidgetFragmentInjector. The component manager
 * behind both is created on first use and then shared. getContext and onGetLayoutInflater return
 * wrapped contexts, and the default view-model factory is wrapped by the injection library.
 * Concrete subclasses must be ImageButtonBaseSettings instances, or the injection cast throws
 * ClassCastException.
 */
package app.ui.widgetfragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.zenbefen.android.model.core.widget.Widget;

import app.ui.base.AutoSizeTextWidget;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

/*
 * Base for widget fragments: wraps the fragment context and
 * injects the fragment once when it is attached.
 */
public abstract class HiltWidgetFragment<T extends Widget>
        extends AutoSizeTextWidget<T>
        implements GeneratedComponentManager {

    /**
     * Only assigned while null, from the base context present at that moment; later calls reuse
     * it.
     */
    private ContextWrapper componentContext;

    /**
     * Value of the get-context fix flag at wrapper creation; when true, getContext returns the
     * wrapper even after the base context is gone.
     */
    private boolean hasBaseContext;

    /**
     * volatile so the unlocked read in getComponentManager never sees a partly built manager.
     */
    private volatile FragmentComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;

    @Override
    public void onAttach(Context context) {
        // Calling super first gives ensureContextWrapper a non-null base context to wrap.
        super.onAttach(context);
        ensureContextWrapper();
        injectOnce();
    }

    protected void injectOnce() {
        if (!injected) {
            // Set before injecting, so a repeated attach or the other onAttach overload returns
            // without injecting.
            injected = true;
            ((WidgetFragmentInjector) generatedComponent()).inject((ImageButtonBaseSettings) UnsafeCasts.unsafeCast(this));
        }
    }

    private void ensureContextWrapper() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            hasBaseContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    // Lazily creates the component manager with double-checked locking.
    public final FragmentComponentManager getComponentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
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
        // Example: a call before attach sees a null base context with the flag false and gets
        // null, not a wrapper.
        if (super.getContext() == null && !hasBaseContext) {
            return null;
        }
        ensureContextWrapper();
        return componentContext;
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Inflated views get a context wrapped with this fragment, so their lookups reach its
        // component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Builds the injection library's fragment factory with the superclass factory as delegate.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A wrapped context from an earlier attach must belong to the same activity.
        ContextWrapper componentContext = this.componentContext;
        // If a wrapper already exists, its activity must equal the one now attaching; otherwise
        // the check throws with this message.
        Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        injectOnce();
    }
}
