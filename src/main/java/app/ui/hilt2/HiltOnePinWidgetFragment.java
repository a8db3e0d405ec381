package app.ui.hilt2;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.dashboard.edit.BaseWidgetFragment;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import com.zenbefen.android.model.core.widget.OnePinWidget;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

/**
 * Base fragment for one-pin widgets whose dependencies are injected from the Hilt component.
 */
public abstract class HiltOnePinWidgetFragment<T extends OnePinWidget> extends BaseWidgetFragment<T> implements GeneratedComponentManager {
  // Created lazily by getComponentManager().
  private volatile FragmentComponentManager componentManager;

  /**
   * Guards the first creation of componentManager so that concurrent callers share one instance.
   */
  private final Object lock = new Object();

  /**
   * Set before injecting, so a repeated attach never injects a second time.
   */
  private boolean injected = false;

  // Wrapper around the base context that getContext() hands out.
  private ContextWrapper contextWrapper;
  // When set, getContext() returns the wrapper even while the base context is null.
  private boolean contextChecked;

  /**
   * Builds the wrapper once; later calls keep the first wrapper and the first contextChecked
   * result.
   */
  private void injectContextIfNeeded() {
    if (contextWrapper == null) {
      contextWrapper =
          FragmentComponentManager.createContextWrapper(super.getContext(), /*fragment=*/ this);
      contextChecked = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /** Returns the generated component. */
  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  /**
   * Returns the {@link FragmentComponentManager} managing the components, creating it on first use.
   */
  public final FragmentComponentManager getComponentManager() {
    // Double-checked locking; this is correct only because componentManager is volatile.
    if (componentManager == null) {
      synchronized (lock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Creates the {@link FragmentComponentManager} managing the components. Subclasses can override to
   * provide their own implementations.
   */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  /**
   * Injects this fragment through the generated component, only once.
   */
  protected void inject() {
    if (!injected) {
      injected = true;
      ((Injector) generatedComponent()).inject(UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public Context getContext() {
    // While detached, returns null as the platform does, unless the earlier base context passed
    // the Hilt check.
    if (super.getContext() == null && !contextChecked) {
      return null;
    }
    injectContextIfNeeded();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(/*fragment=*/ this,
        super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onAttach(Context context) {
    // The base class must attach first so that super.getContext() is non-null when the wrapper is
    // built.
    super.onAttach(context);
    injectContextIfNeeded();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Views inflated by this fragment get the component-aware wrapper as their context.
    return inflater.cloneInContext(
        FragmentComponentManager.createContextWrapper(inflater, /*fragment=*/ this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // A fragment reattached to a different activity would keep a wrapper for the old one, so this
    // fails fast instead.
    Preconditions.checkState(contextWrapper == null
        || FragmentComponentManager.findActivity(contextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments"
            + " should not be retained.");
    injectContextIfNeeded();
    inject();
  }
}
