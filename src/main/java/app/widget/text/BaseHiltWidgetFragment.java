/*
 * Wires Hilt dependency injection into widget fragments. onAttach wraps the context, then injects
 * once by casting the fragment component to WidgetInjector. getContext hands out that wrapper, and
 * inflaters and the default ViewModel factory go through Hilt. The component manager is created
 * lazily under a lock. Either onAttach overload can perform the first injection, and the injected
 * flag keeps it to a single injection.
 */
package app.widget.text;






import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.ui.base.WidgetFragment;

import com.zenbefen.android.model.core.widget.Widget;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

public abstract class BaseHiltWidgetFragment<T extends Widget> extends WidgetFragment<T> implements GeneratedComponentManager {
  private ContextWrapper baseContext;

  private boolean usesActivityContext;

  /**
   * volatile so that a thread skipping the lock in getComponentManager never sees a half-built
   * manager.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Becomes true before inject is called, so repeated or re-entrant attaches skip injection.
   */
  private boolean injected = false;

  /**
   * Only the first call creates the wrapper and records FragmentGetContextFix's result.
   */
  private void initializeContext() {
    if (baseContext == null) {
      baseContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      usesActivityContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // When the fragment is detached and the fix flag was not recorded as disabled, callers get
    // null instead of a stale wrapper.
    if (super.getContext() == null && !usesActivityContext) {
      return null;
    }
    initializeContext();
    return baseContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wrapping the default factory lets Hilt-annotated ViewModels be created with their
    // dependencies.
    return DefaultViewModelFactories.getFragmentFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * The lock is taken only while the manager is null, so later calls are plain volatile reads and
   * only one manager is ever stored.
   */
  public final FragmentComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeContext();
    injectIfNecessary();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // The cloned inflater carries a fragment-bound wrapper, so inflated views can reach this
    // fragment's component.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper baseContext = this.baseContext;
    // Reattaching to a different activity throws IllegalStateException before injection would run
    // again.
    Preconditions.checkState(
        baseContext == null || FragmentComponentManager.findActivity(baseContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeContext();
    injectIfNecessary();
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  protected void injectIfNecessary() {
    if (!injected) {
      injected = true;
      ((WidgetInjector) generatedComponent()).inject((TextWidgetEditor) UnsafeCasts.unsafeCast(this));
    }
  }
}
