/*
 * Lazily creates one Hilt ServiceComponentManager per service, using double-checked locking on a
 * volatile field. Through the generated component it injects the concrete ZenbefenService once,
 * from onCreate.
 */
package cc.zenbefen.service;

import android.app.Service;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base class for ZenbefenService. Dependencies are injected in onCreate,
 * before super.onCreate() is called.
 */
public abstract class HiltZenbefenService extends Service implements GeneratedComponentManager<Object> {

    private volatile ServiceComponentManager componentManager;
    private final Object componentLock = new Object();
    private boolean injected = false;

    HiltZenbefenService() {
        super();
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    public final ServiceComponentManager getComponentManager() {
        // The volatile read lets threads skip the lock once the manager exists; the second check
        // inside the lock stops two threads from each creating one.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected ServiceComponentManager createComponentManager() {
        return new ServiceComponentManager(this);
    }

    protected void injectIfNeeded() {
        if (!injected) {
            // The flag is set before injecting, so a repeated call, even one made during
            // injection, does not inject twice.
            injected = true;
            ((ZenbefenServiceInjector) generatedComponent()).injectService(UnsafeCasts.<ZenbefenService>unsafeCast(this));
        }
    }

    @Override
    public void onCreate() {
        injectIfNeeded();
        super.onCreate();
    }
}
