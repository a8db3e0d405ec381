/*
 * Base for a Service that gets its dependencies from a Hilt component. onCreate calls inject once,
 * and inject builds the ServiceComponentManager lazily and asks it for the component. That
 * component, viewed as a ServiceInjector, then fills in the fields of this instance, typed as
 * AlarmService.
 */
package app.alarm;

import android.app.Service;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.android.internal.managers.ServiceComponentManager;

public abstract class BaseHiltService extends Service implements GeneratedComponentManager<Object> {

    private volatile ServiceComponentManager component;
    private final Object componentLock = new Object();
    private boolean injected = false;

    BaseHiltService() {
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    public final ServiceComponentManager componentManager() {
        // Double-checked locking: the volatile field lets later calls skip the lock, and the
        // second check under componentLock stops two threads from each building a manager.
        if (component == null) {
            synchronized (componentLock) {
                if (component == null) {
                    component = createComponentManager();
                }
            }
        }
        return component;
    }

    protected ServiceComponentManager createComponentManager() {
        return new ServiceComponentManager(this);
    }

    protected void inject() {
        // The flag makes repeat calls do nothing, so fields are injected at most once per
        // instance.
        if (!injected) {
            injected = true;
            // This inject happens before super.onCreate().
            ((ServiceInjector) generatedComponent())
                    .injectService(UnsafeCasts.<AlarmService>unsafeCast(this));
        }
    }

    @Override
    public void onCreate() {
        inject();
        super.onCreate();
    }
}
