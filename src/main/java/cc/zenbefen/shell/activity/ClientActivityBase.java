/*
 * Adds Hilt injection to ClientActivity on top of ShellActivity. A context-available listener
 * registered in the constructor calls inject when the activity's onCreate dispatches it. inject
 * takes the lazily built activity component from getComponentManager, casts it to
 * ClientActivityInjector and passes this activity to it. The view model factory is also routed
 * through Hilt.
 */
package cc.zenbefen.shell.activity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class ClientActivityBase extends ShellActivity implements GeneratedComponentManager {

  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  ClientActivityBase() {
    // Registration has to happen here, before onCreate, because the listener only receives the
    // dispatch that happens during onCreate if it is already added.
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
    // The first check avoids the lock on every call after the manager exists; the second, inside
    // the lock, keeps concurrent first callers to a single manager.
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
   * Protected so a subclass can supply a different manager; getComponentManager calls it at most
   * once per instance.
   */
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  protected void inject() {
    if (!injected) {
      // The flag flips before injection, so a call to inject that arrives while or after the
      // component runs does nothing.
      injected = true;
      ((ClientActivityInjector) generatedComponent()).injectClientActivity(UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
