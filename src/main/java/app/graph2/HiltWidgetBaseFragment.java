package app.graph2;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.zenbefen.android.model.core.widget.Widget;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import app.ui.base.AutoSizeTextWidget;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

/**
 * Same lazy component and one-time injection as the plain widget fragment, on top of
 * AutoSizeTextWidget.
 */
public abstract class HiltWidgetBaseFragment<T extends Widget> extends AutoSizeTextWidget<T> implements GeneratedComponentManager {

    // ContextWrapper for this fragment.
    private ContextWrapper contextWrapper;

    private boolean contextInitialized;

    // Whether the fragment has already been injected.
    private boolean injected = false;

    /**
     * Builds the wrapper only once, so repeated calls keep the first host context.
     */
    private void ensureContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // Recorded so that getContext() can still return the wrapper once the host context is
            // gone.
            contextInitialized = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    @Nullable
    public Context getContext() {
        // Without a host context, return null unless the flag set in ensureContextWrapper() is on.
        if (super.getContext() == null && !contextInitialized) {
            return null;
        }
        ensureContextWrapper();
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Returns the internal {@code FragmentComponentManager}.
     */
    public final FragmentComponentManager getComponentManager() {
        // Double-checked locking: the volatile field keeps the unlocked read from seeing a
        // half-built manager.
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

    /**
     * Called at the end of {@link #onAttach(Context)} and {@link #onAttach(android.app.Activity)};
     * injects this fragment only once.
     */
    protected void inject() {
        // The flag is set first, so whichever onAttach overload runs second skips the injection.
        if (!injected) {
            injected = true;
            ((WidgetInjector) generatedComponent()).injectWidget(
                    (GraphWidgetSettings) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The clone carries the fragment's wrapped context, so inflated views resolve against the
        // fragment component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Captured before ensureContextWrapper(), so the check sees the wrapper from any earlier
        // attach.
        ContextWrapper wrapper = contextWrapper;
        // Attaching again to a different activity is rejected with a state error.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");

        ensureContextWrapper();

        inject();
    }

    // Holds a reference to the component manager. See getComponentManager() for how it is lazily
    // initialized (there may be multiple threads trying to initialize it).
    private volatile FragmentComponentManager componentManager;

    // Used to ensure that only one thread initializes the component manager.
    private final Object componentManagerLock = new Object();
    
}
