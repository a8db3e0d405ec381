/*
 * Base for widget settings fragments that get their dependencies from a Hilt fragment component.
 * The component manager is built lazily on first use; on attach the fragment wraps its host
 * context so getContext and inflated views reach the component, then requests injection once
 * through FragmentInjector. ViewModels from the default factory are routed through Hilt's fragment
 * factory.
 */
package app.widget.gauge2;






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

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import com.zenbefen.android.model.core.widget.OnePinWidget;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import app.dashboard.edit.BaseWidgetFragment;

public abstract class WidgetHiltFragment<T extends OnePinWidget> extends BaseWidgetFragment<T> implements GeneratedComponentManager {
  /**
   * Guards creation of componentManager; together with the volatile field it gives double-checked
   * locking, so only one manager is ever built even when threads race.
   */
  private final Object componentLock = new Object();

  /** Represents the component managed by this fragment, created lazily. */
  private volatile FragmentComponentManager componentManager;

  /**
   * Wrapper over the host context, built on the first attach and returned by getContext from then
   * on.
   */
  private ContextWrapper componentContext;

  /**
   * True when the get-context fix is disabled, letting getContext keep returning the wrapper after
   * the host context is gone.
   */
  private boolean contextAvailable;

  /**
   * Both onAttach overloads call inject; this flag turns the second call into a no-op.
   */
  private boolean injected = false;

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  public final FragmentComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /** Creates the component manager. Override to return something else. */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  private void initializeComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextAvailable = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // Returns null while detached, as a plain Fragment does, unless the fix is disabled and a
    // wrapper already exists.
    if (super.getContext() == null && !contextAvailable) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  @Override
  @NonNull
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  protected void inject() {
  if (!injected) {
    // The concrete class must be GaugeValueSettings and the component must implement
    // FragmentInjector, or the casts throw ClassCastException.
    injected = true;
    ((FragmentInjector) generatedComponent()).inject(((GaugeValueSettings) UnsafeCasts.unsafeCast(this)));
  }
}

  @Override
  public void onAttach(@NonNull Context context) {
    // super.onAttach runs first so super.getContext() is set before the wrapper is built from it.
    super.onAttach(context);
    initializeComponentContext();
    inject();
  }

  /** Returns a nested injection cloned inflater. */
  @Override
  @NonNull
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Clones the inflater under a wrapper bound to this fragment, so views it inflates can be
    // injected from the fragment's component.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  @Deprecated
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper componentContext = this.componentContext;
    // Rejects an attach to a different activity, since the wrapper from the first attach stays
    // bound to that activity.
    Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity, 
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }
}
