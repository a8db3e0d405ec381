/*
 * Base for DataStreamActivity on AbstractActivity that sets up single injection through a lazily
 * created ActivityComponentManager. A context-available listener added in the constructor calls
 * injectActivity. That method casts generatedComponent to DataStreamInjector and passes this
 * instance as DataStreamActivity. getComponentManager creates the manager at most once using
 * double-checked locking, and getDefaultViewModelProviderFactory wraps the superclass factory with
 * the Hilt one for this activity.
 */
package cc.zenbefen.constructor.activity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import cc.zenbefen.core.activity.AbstractActivity;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class DataStreamHiltActivity extends AbstractActivity implements GeneratedComponentManager {
    /**
     * Volatile so that a thread skipping the lock still reads a completely constructed manager.
     */
    private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;
    /**
     * Object used only as the lock for creating componentManager.
     */
    private final Object componentLock = new Object();
    private boolean injected = false;

    DataStreamHiltActivity() {
        // The listener is added while constructing so injection follows the first context the
        // activity receives.
        setupInjection();
    }

    private void setupInjection() {
        addOnContextAvailableListener(
                new OnContextAvailableListener() {
                    @Override
                    public void onContextAvailable(Context context) {
                        injectActivity();
                    }
                });
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Retrieves the Hilt {@link dagger.hilt.android.internal.managers.ActivityComponentManager}.
     */
    public final dagger.hilt.android.internal.managers.ActivityComponentManager getComponentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                // Second test under the lock, so only the first thread to enter creates the
                // manager.
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Creates the {@link dagger.hilt.android.internal.managers.ActivityComponentManager} for this activity.
     */
    protected dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
        return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
    }

    /**
     * Injects this activity once, when its context becomes available.
     */
    protected void injectActivity() {
        if (!injected) {
            // Flipped before injecting, which makes any later call return without touching the
            // component.
            injected = true;
            ((DataStreamInjector) generatedComponent()).injectDataStreamActivity(
                    (DataStreamActivity) UnsafeCasts.unsafeCast(this));
        }
    }

}
