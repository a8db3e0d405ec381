package cc.zenbefen.organization.activity;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import cc.zenbefen.core.activity.SidePanelActivity;

import dagger.hilt.android.internal.managers.a_2;

public abstract class HiltOrganizationActivity extends SidePanelActivity
    implements rk.c_2 {
  private volatile a_2 componentManager;
  private final Object componentManagerLock = new Object();
  private boolean injected = false;

  /**
   * Registers injection for when the context arrives, so fields are ready before subclass onCreate
   * code.
   */
  HiltOrganizationActivity() {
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
   * Double-checked locking creates the component manager once; the volatile field makes the
   * finished object visible to other threads.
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
   * The injected flag, set before the call, limits injection to a single attempt per activity
   * instance.
   */
  protected void inject() {
    if (!injected) {
      injected = true;
      ((OrganizationActivityInjector) generatedComponent()).inject(((OrganizationActivity) rk.e_2.a(this)));
    }
  }

  /**
   * Wraps the superclass default factory so view models can receive dependencies from the
   * component.
   */
  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return pk.a_2.a(this, super.getDefaultViewModelProviderFactory());
  }
}
