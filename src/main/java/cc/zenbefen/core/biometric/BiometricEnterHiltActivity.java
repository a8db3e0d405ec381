/*
 * Integrates the biometric-entry screen with Hilt. The constructor adds a context-available
 * listener that calls injectActivity, which injects at most once. It obtains the activity
 * component from a manager built on first request under a lock, casts it to BiometricEnterInjector
 * and passes this instance as a BiometricEnterActivity. The default view-model factory is wrapped
 * by Hilt's activity factory.
 */
package cc.zenbefen.core.biometric;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.UnsafeCasts;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import cc.zenbefen.core.activity.UrlActionActivity;
import dagger.hilt.internal.GeneratedComponentManager;
import androidx.activity.contextaware.OnContextAvailableListener;
import dagger.hilt.android.internal.managers.ActivityComponentManager;

public abstract class BiometricEnterHiltActivity extends UrlActionActivity implements GeneratedComponentManager {
    private volatile ActivityComponentManager componentManager;
    /**
     * A dedicated private monitor for manager creation, separate from this activity's own lock.
     */
    private final Object componentManagerLock = new Object();
    private boolean injected = false;

    BiometricEnterHiltActivity() {
        registerInjectionListener();
    }

    private void registerInjectionListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                injectActivity();
            }
        });
    }
    @Override
    public final Object generatedComponent() {
        // The first call here builds the manager through getComponentManager.
        return getComponentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final ActivityComponentManager getComponentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                // Re-checked under the lock because another thread may have created the manager
                // while this one waited.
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
    protected void injectActivity() {
        if (!injected) {
            injected = true;
            BiometricEnterInjector injector = ((BiometricEnterInjector) generatedComponent());
            // Requires the runtime class to be BiometricEnterActivity or a subclass of it.
            BiometricEnterActivity activity = (BiometricEnterActivity) UnsafeCasts.unsafeCast(this);
            injector.inject(activity);
        }
    }
}
