/*
 * Gives SettingsActivity Hilt dependency injection on top of SidePanelActivity. The constructor
 * registers a listener that the androidx activity fires from its onCreate, once a context exists,
 * and that listener calls inject. inject fetches the activity component through
 * getComponentManager, which builds the manager on first use, and hands the activity to
 * SettingsActivityInjector. The default ViewModel factory is also routed through Hilt, so view
 * models are built from the same component.
 */
package cc.zenbefen.settings.activity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import cc.zenbefen.core.activity.SidePanelActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class SettingsActivityBase extends SidePanelActivity implements GeneratedComponentManager {

  /**
   * Volatile so that a manager written under the lock by one thread is seen fully built by a
   * thread that reads it without the lock.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  SettingsActivityBase() {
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
    return getComponentManager().generatedComponent();
  }

  public final ActivityComponentManager getComponentManager() {
    // Double-checked locking: the outer check skips the lock once a manager exists, and the inner
    // check stops two threads that both saw null from each creating one.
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
      // Set before the injector call, so a repeated context callback or a second inject call from
      // a subclass does not inject again.
      injected = true;
      ((SettingsActivityInjector) generatedComponent()).injectSettingsActivity(UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the superclass factory in Hilt's factory, which builds Hilt view models and passes any
    // other view model class to the wrapped factory.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
