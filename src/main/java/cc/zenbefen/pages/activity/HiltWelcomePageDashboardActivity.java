package cc.zenbefen.pages.activity;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import cc.zenbefen.core.activity.AbstractActivity;

import dagger.hilt.android.internal.managers.a_2;

public abstract class HiltWelcomePageDashboardActivity extends AbstractActivity
    implements rk.c_2 {
  private volatile a_2 componentManager;
  private final Object componentManagerLock = new Object();
  private boolean injected = false;

  /**
   * Injection is deferred to context availability, as the component cannot be reached during
   * construction.
   */
  HiltWelcomePageDashboardActivity() {
    registerInjectionListener();
  }

  private void registerInjectionListener() {
    addOnContextAvailableListener(new b.b_2() {
      @Override
      public void a(Context context) {
        inject();
      }
    });
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  /**
   * Lazy, thread-safe single creation of the component manager; the outer check avoids locking
   * after the first call.
   */
  public final a_2 getComponentManager() {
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
  protected a_2 createComponentManager() {
    return new a_2(this);
  }

  /**
   * Runs at most once per instance; the flag is set first, so a call that throws is not repeated.
   */
  protected void inject() {
    if (!injected) {
      injected = true;
      ((WelcomePageDashboardActivityInjector) generatedComponent()).inject(((WelcomePageDashboardActivity) rk.e_2.a(this)));
    }
  }

  /**
   * Wraps the default factory from the superclass so view models can be built with injected
   * dependencies.
   */
  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return pk.a_2.a(this, super.getDefaultViewModelProviderFactory());
  }
}
