/*
 * Gives an activity Dagger Hilt member injection and Hilt-aware view models. The constructor
 * registers a context-available listener that calls inject(). inject() runs only once: it gets the
 * component from a lazily built ActivityComponentManager and passes this object, cast to
 * ProfileActivity, to the component's ProfileActivityInjector.
 */
package cc.zenbefen.profile.activity;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import cc.zenbefen.core.activity.SidePanelActivity;

import androidx.activity.contextaware.OnContextAvailableListener;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class ProfileActivityBase extends SidePanelActivity
    implements GeneratedComponentManager {
  /**
   * Volatile so that a thread passing the unlocked null check sees a fully built manager.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentLock = new Object();

  /**
   * Set by the first inject() call; any later call does nothing.
   */
  private boolean injected = false;

  ProfileActivityBase() {
    super();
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

  // Lazily creates the component manager with double-checked locking.
  public final ActivityComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized(componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Called only by getComponentManager, at most once per instance, and its result is cached there.
   */
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  protected void inject() {
    if (!injected) {
      // The flag is set before injecting, so a call that re-enters inject() returns at once. The
      // cast fails unless this object is a ProfileActivity.
      injected = true;
      ((ProfileActivityInjector) generatedComponent()).inject((ProfileActivity) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the superclass default factory with Hilt's activity factory, which keeps the
    // superclass factory as its delegate.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
