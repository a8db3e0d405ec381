/*
 * Lets PasswordResetActivity receive its dependencies from a Hilt activity component. The
 * constructor registers a context-available listener, so inject() runs once the activity has a
 * context. inject() reaches the component through generatedComponent(), which creates the
 * ActivityComponentManager on its first call, and passes the activity to it as a
 * PasswordResetActivityInjector.
 */
package cc.zenbefen.login.activity;

import androidx.activity.contextaware.OnContextAvailableListener;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import cc.zenbefen.core.activity.BaseActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

public abstract class HiltPasswordResetActivity extends BaseActivity
    implements GeneratedComponentManager {
  /**
   * Marked volatile so that a reader which skips the lock still sees a fully built manager.
   */
  private volatile ActivityComponentManager componentManager;
  private final Object componentManagerLock = new Object();
  private boolean injected = false;

  HiltPasswordResetActivity() {
    registerInjectionListener();
  }

  private void registerInjectionListener() {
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
    // The lock is taken only while the manager is still null, and the inner check keeps two
    // threads from each creating a manager.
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
   * Returns the default implementation of ComponentManager for this activity. Override this method
   * if you need a custom ComponentManager.
   */
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  protected void inject() {
    if (!injected) {
      // Set before injecting, so a later call to inject() does nothing.
      injected = true;
      ((PasswordResetActivityInjector) generatedComponent()).inject(((PasswordResetActivity) UnsafeCasts.unsafeCast(this)));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Routes default ViewModel creation through Hilt's activity factory, which wraps the inherited
    // factory.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
