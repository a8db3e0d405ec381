/*
 * Generic widget fragment base, over a Widget type, that ties a WidgetFragment to its Hilt
 * component. The FragmentComponentManager is created lazily, and the host context is wrapped with
 * FragmentComponentManager.createContextWrapper. Attaching runs initContext and then
 * injectIfNeeded, which casts the generated component to WidgetFragmentInjectorLegacy and passes
 * this fragment as a TextInputPropertiesFragment, so subclasses must be of that type. Layout
 * inflaters and the default ViewModel factory are also routed through Hilt helpers.
 */
package app.widget.legacy;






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

import com.zenbefen.android.model.core.widget.Widget;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import app.ui.base.WidgetFragment;

/**
 * Base class for widget fragments that are injectable using Dagger2's Hilt DI.
 */
public abstract class WidgetHiltFragmentLegacy<T extends Widget> extends WidgetFragment<T>
        implements GeneratedComponentManager {
    /**
     * Built on the first attach from the host context and kept afterwards; getContext hands it out
     * instead of the raw context.
     */
    private ContextWrapper contextWrapper;
    private boolean hasContext = false;
    // Lazy, but typically retrieved in Fragment.onAttach via getComponentManager.
    private volatile FragmentComponentManager componentManager;
    private final Object componentLock = new Object();
    /**
     * Set once injection starts, so a repeated onAttach call during one attach does not inject
     * again.
     */
    private boolean injected = false;

    /**
     * {@inheritDoc}
     */
    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Context getContext() {
        // Returns null while detached, unless hasContext was set when the wrapper was created.
        if (super.getContext() == null && !hasContext) {
            return null;
        }
        initContext();
        return contextWrapper;
    }

    /**
     * Wraps the framework factory so that ViewModels requested without an explicit factory are
     * created through Hilt's fragment factory.
     */
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * This returns the component manager used by the hilt-android Gradle plugin.
     */
    public final FragmentComponentManager getComponentManager() {
        // Double-checked locking. The volatile field lets the unlocked read see a fully built
        // manager, and the second check under the lock stops two threads from each creating one.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    private void initContext() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // When the get-context fix is disabled, hasContext becomes true and getContext keeps
            // returning the wrapper even after detach.
            hasContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onAttach(Context context) {
        // super.onAttach runs first, so super.getContext() has a host for initContext. If both
        // overloads run for one attach, the null check in initContext and the injected flag make
        // the second pass do nothing.
        super.onAttach(context);
        initContext();
        injectIfNeeded();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The first attach passes because no wrapper exists yet. Any later attach must come from
        // the activity the wrapper was built for.
        Preconditions.checkState(
                contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be"
                        + " retained.");
        initContext();
        injectIfNeeded();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // A new wrapper is built around this inflater rather than reusing contextWrapper, so views
        // inflated through it get a Hilt-wrapped context.
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

    /**
     * This creates the component manager. You typically don't need to override this method.
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    /**
     * Injects this fragment through the generated component, at most once.
     */
    protected void injectIfNeeded() {
        if (!injected) {
            // The flag is set before injecting, so an injection that throws is not retried on a
            // later attach.
            injected = true;
            ((WidgetFragmentInjectorLegacy) generatedComponent()).injectWidgetFragment((TextInputPropertiesFragment) UnsafeCasts.unsafeCast(this));
        }
    }
}
