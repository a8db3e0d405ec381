package cc.zenbefen.login.activity;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import cc.zenbefen.core.activity.BaseActivity;

import dagger.hilt.android.internal.managers.a_2;

public abstract class HiltPasswordResetActivity extends BaseActivity
    implements rk.c_2 {
  private volatile a_2 componentManager;
  private final Object componentManagerLock = new Object();
  private boolean injected = false;

  /**
   * Registering in the constructor ensures the listener exists before the context becomes
   * available during creation.
   */
  HiltPasswordResetActivity() {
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
   * Double-checked locking: the volatile read avoids locking once set, and the recheck inside the
   * lock keeps creation to one instance.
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
   * The flag is set before the inject call, so injection happens at most once per instance, even
   * if that call throws.
   */
  protected void inject() {
    if (!injected) {
      injected = true;
      ((PasswordResetActivityInjector) generatedComponent()).inject(((PasswordResetActivity) rk.e_2.a(this)));
    }
  }

  /**
   * Returns a wrapping factory built from this activity and the superclass default, so view models
   * can receive dependencies.
   */
  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return pk.a_2.a(this, super.getDefaultViewModelProviderFactory());
  }
}
