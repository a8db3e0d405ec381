/*
 * Connects a widget fragment to Hilt dependency injection. It wraps the host context and the
 * fragment's layout inflater so they resolve through a FragmentComponentManager, which is created
 * lazily under a lock. On attach it injects the fragment once through WidgetFragmentInjector,
 * passed as a MapLocationSync. Each onAttach overload creates the context wrapper before
 * injecting, and the injected flag keeps later attaches from injecting again.
 */
package app.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.lifecycle.ViewModelProvider;

import com.zenbefen.android.model.core.widget.Widget;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import app.ui.base.WidgetFragment;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.android.flags.FragmentGetContextFix;

public abstract class WidgetBaseFragment<T extends Widget> extends WidgetFragment<T>
    implements GeneratedComponentManager {

  /**
   * The field is volatile so that the double-checked locking in getComponentManager shows other
   * threads a fully built manager.
   */
  private volatile FragmentComponentManager componentManager;
  private final Object componentLock = new Object();
  private ContextWrapper contextWrapper;
  /**
   * This flag is true when FragmentGetContextFix reports the fix disabled. In that case getContext
   * still returns the wrapper after the base context is gone.
   */
  private boolean contextReady;
  private boolean injected = false;

  private void ensureContextWrapper() {
    // The wrapper is created once and then reused for the fragment's lifetime.
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // With no base context and contextReady false, null is returned instead of building a wrapper
    // over null.
    if (super.getContext() == null && !contextReady) {
      return null;
    }
    ensureContextWrapper();
    return contextWrapper;
  }

  @SuppressWarnings("deprecation")
  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  public final FragmentComponentManager getComponentManager() {
    if (componentManager == null) {
      // The second null check inside the lock stops two threads that both saw null from each
      // creating a manager.
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  @CallSuper
  @SuppressWarnings("deprecation")
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureContextWrapper();
    injectIfNeeded();
  }

  @CallSuper
  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // The cloned inflater's context is the component wrapper, so views inflated for this fragment
    // resolve through the fragment's component.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  protected void injectIfNeeded() {
    if (!injected) {
      // The flag is set before injecting, so a re-entrant call cannot inject twice.
      injected = true;
      ((WidgetFragmentInjector) generatedComponent()).inject((MapLocationSync) UnsafeCasts.unsafeCast(this));
    }
  }

  @CallSuper
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // A wrapper left from an earlier attach must belong to the same activity. Otherwise checkState
    // throws.
    Preconditions.checkState(
        contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureContextWrapper();
    injectIfNeeded();
  }
}
