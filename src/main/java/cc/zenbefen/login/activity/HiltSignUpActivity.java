package cc.zenbefen.login.activity;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import cc.zenbefen.core.activity.BaseActivity;

import dagger.hilt.android.internal.managers.a_2;

public abstract class HiltSignUpActivity extends BaseActivity implements rk.c_2 {
  private volatile a_2 componentManager;
  private final Object componentManagerLock = new Object();
  private boolean injected = false;

  /**
   * Injection is tied to context availability rather than done here, because the component cannot
   * be reached before a context exists.
   */
  HiltSignUpActivity() {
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
   * Lazy single creation: the outer check skips the lock when already set, and the inner check
   * prevents duplicate creation under contention.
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
   * At most one injection per instance: the flag is set before calling the component.
   */
  protected void inject() {
    if (!injected) {
      injected = true;
      ((SignUpActivityInjector) generatedComponent()).inject(((SignUpActivity) rk.e_2.a(this)));
    }
  }

  /**
   * Delegates to a wrapper around the superclass factory so view models can be injected.
   */
  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return pk.a_2.a(this, super.getDefaultViewModelProviderFactory());
  }
}
