/*
 * Lets ZenbefenFirebaseMessagingService receive its dependencies from a Hilt service component.
 * onCreate() calls inject(), which gets the component through generatedComponent(). That call
 * builds the ServiceComponentManager on first use, and inject() then passes the service to the
 * component as a ZenbefenFirebaseMessagingServiceInjector.
 */
package cc.zenbefen.notifications.firebase;

import com.google.firebase.messaging.FirebaseMessagingService;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class HiltZenbefenFirebaseMessagingService extends FirebaseMessagingService
    implements GeneratedComponentManager<Object> {
  /**
   * Marked volatile so that a reader which skips the lock still sees a fully built manager.
   */
  private volatile ServiceComponentManager componentManager;
  private final Object componentManagerLock = new Object();
  private boolean injected = false;

  HiltZenbefenFirebaseMessagingService() {
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  public final ServiceComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Returns the default implementation of ComponentManager for this service. Override this method
   * if you need a custom ComponentManager.
   */
  protected ServiceComponentManager createComponentManager() {
    return new ServiceComponentManager(this);
  }

  protected void inject() {
    // The flag makes injection a one-time step for each service instance.
    if (!injected) {
      injected = true;
      ((ZenbefenFirebaseMessagingServiceInjector) generatedComponent()).inject(UnsafeCasts.<ZenbefenFirebaseMessagingService>unsafeCast(this));
    }
  }

  @Override
  public void onCreate() {
    // Runs before super.onCreate(), so the fields are already set when the base service's own
    // creation logic runs.
    inject();
    super.onCreate();
  }
}
