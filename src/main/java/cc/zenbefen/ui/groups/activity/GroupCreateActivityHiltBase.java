/*
 * Hooks GroupCreateActivity into Hilt member injection. A listener registered in the constructor
 * calls injectActivity once the activity has a context. injectActivity takes the component from
 * componentManager, which creates it lazily once per instance, and injects this activity through
 * GroupCreateActivityInjector. View model requests pass through Hilt's activity factory.
 */
package cc.zenbefen.ui.groups.activity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import cc.zenbefen.core.activity.AbstractActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class GroupCreateActivityHiltBase extends AbstractActivity implements
        GeneratedComponentManager {
    GroupCreateActivityHiltBase() {
        // Injection is only scheduled here, because a context is not yet available during
        // construction.
        registerContextListener();
    }

    private void registerContextListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                injectActivity();
            }
        });
    }

    /**
     * Volatile, so the unlocked read never returns a partly constructed manager.
     */
    private volatile ActivityComponentManager componentManager;

    private final Object componentLock = new Object();

    private boolean injected = false;

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    public final ActivityComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                // Checked again while holding the lock, so concurrent first calls still create
                // just one manager.
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    // Injects the activity's members only once, on the first available context.
    protected void injectActivity() {
        if (!injected) {
            // The flag is set before the call, so later callbacks and failed attempts are skipped.
            // The casts throw ClassCastException unless the component implements
            // GroupCreateActivityInjector and this is a GroupCreateActivity.
            injected = true;
            ((GroupCreateActivityInjector) generatedComponent())
                    .injectGroupCreateActivity((GroupCreateActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The superclass factory stays as the delegate inside Hilt's factory.
        return DefaultViewModelFactories.getActivityFactory(this,
                super.getDefaultViewModelProviderFactory());
    }
}
