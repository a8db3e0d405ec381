/*
 * Sets up injection so that JalneTraCreateActivity receives its dependencies as soon as the
 * activity has a context. The order is: constructor registers the listener, onCreate dispatches
 * it, inject asks getComponentManager for the component, and the component is cast to
 * JalneTraCreateActivityInjector and called with this activity. The manager is created lazily with
 * double-checked locking. ViewModel requests are routed through Hilt's factory, which is built
 * around the superclass default.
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

/**
 * Abstract base for JalneTraCreateActivity that adds Hilt injection on top of
 * AbstractActivity.
 */
public abstract class JalneTraCreateActivityBase extends AbstractActivity implements GeneratedComponentManager {

  /**
   * Stays null until the first generatedComponent or getComponentManager call; volatile makes the
   * locked write visible to unlocked reads.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  JalneTraCreateActivityBase() {
    // Because the listener runs during onCreate, injected fields are already set by the time the
    // subclass's onCreate continues after calling super.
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
    // The outer check avoids the lock once the manager exists; the inner check prevents two
    // threads that both saw null from creating two managers.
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
      // Marked first so that a re-entrant or repeated call skips the injector instead of injecting
      // twice.
      injected = true;
      ((JalneTraCreateActivityInjector) generatedComponent()).injectJalneTraCreateActivity(UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // View models marked for Hilt come from the activity component; other classes go to the
    // superclass factory.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
