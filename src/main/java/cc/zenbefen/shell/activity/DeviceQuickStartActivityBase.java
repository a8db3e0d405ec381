/*
 * Adds Hilt injection to DeviceQuickStartActivity, which extends AbstractActivity rather than a
 * shell or side-panel activity. The constructor registers a context-available listener that runs
 * inject from onCreate. inject obtains the activity component through getComponentManager, which
 * creates the ActivityComponentManager once under a lock, and passes the activity to
 * DeviceQuickStartActivityInjector. ViewModel creation also goes through Hilt's factory.
 */
package cc.zenbefen.shell.activity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import cc.zenbefen.core.activity.AbstractActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class DeviceQuickStartActivityBase extends AbstractActivity implements GeneratedComponentManager {

  /**
   * Volatile, paired with the lock below, so that a reader outside the lock never sees a partly
   * constructed manager.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  /**
   * Package-private, so only classes in this package can extend this base.
   */
  DeviceQuickStartActivityBase() {
    registerContextListener();
  }

  private void registerContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  public final Object generatedComponent() {
    // Delegates to the manager, which creates the activity component on first request and returns
    // the same one afterwards.
    return getComponentManager().generatedComponent();
  }

  public final ActivityComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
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

  protected void inject() {
    if (!injected) {
      // Guards against a second injection if the context callback runs again or inject is called
      // directly.
      injected = true;
      ((DeviceQuickStartActivityInjector) generatedComponent()).injectDeviceQuickStartActivity(UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt's factory handles Hilt view models and falls back to the superclass factory passed in
    // for every other view model class.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
