/*
 * Adds Hilt injection to a BaseWidgetFragment for OnePinWidget types and lets the gauge preview
 * open its settings page. On attach it wraps the host context and injects the concrete
 * GaugeWidgetBinder through the generated component, whose manager is created lazily under
 * componentLock. getContext and inflation hand out context wrappers tied to this fragment's
 * component. showSettings depends only on the type of the hosting activity.
 */
package app.widget.gauge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.zenbefen.android.model.core.widget.OnePinWidget;

import app.dashboard.edit.BaseWidgetFragment;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

public abstract class WidgetFragment<T extends OnePinWidget> extends BaseWidgetFragment<T>
    implements GeneratedComponentManager {
  private ContextWrapper contextWrapper;

  /**
   * Builds the wrapper once; hasParentContext is captured at the same moment and is not read again
   * later.
   */
  private void initContext() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      hasParentContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  public final FragmentComponentManager getComponentManager() {
    // Double-checked locking: the volatile componentManager lets later calls return without taking
    // the lock.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  protected void injectIfNeeded() {
    // The flag stops a second injection when both onAttach overrides run for one attach; because
    // it is set first, a failed injection is not retried.
    if (!injected) {
      injected = true;
      ((WidgetFragmentInjector) generatedComponent()).inject((GaugeWidgetBinder) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public Context getContext() {
    // Returns null before the first attach, since no wrapper exists yet and hasParentContext is
    // still false.
    if (super.getContext() == null && !hasParentContext) {
      return null;
    }
    initContext();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @CallSuper
  @Override
  public void onAttach(@NonNull Context context) {
    super.onAttach(context);
    initContext();
    injectIfNeeded();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Views inflated by this fragment get a context wrapped around the inflater, giving them
    // access to its component.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  @SuppressWarnings("deprecation")
  public void onAttach(@NonNull Activity activity) {
    super.onAttach(activity);
    // Throws IllegalStateException if an existing wrapper belongs to a different activity, which
    // is the case when the fragment is re-attached elsewhere.
    Preconditions.checkState(
        contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContext();
    injectIfNeeded();
  }

  // when set, getContext() keeps returning the wrapper even if super.getContext() is null
  private boolean hasParentContext;

  /**
   * The component managing fragment-level dependencies for this {@code Fragment}.
   */
  @Nullable
  private volatile FragmentComponentManager componentManager;

  /**
   * Lock object for lazy creation of componentManager in getComponentManager.
   */
  private final Object componentLock = new Object();

  private boolean injected = false;

  /**
   * Opens the gauge's settings page over the preview, when the preview is one of the widget
   * editor's pages (elsewhere a tap on the gauge does nothing).
   */
  protected void showSettings() {
    // This is an instanceof check, so a null activity, as on a detached fragment, also skips the
    // call.
    if (getActivity() instanceof cc.zenbefen.constructor.activity.WidgetEditActivity) {
      ((cc.zenbefen.constructor.activity.WidgetEditActivity) getActivity())
          .showFragment(new GaugeSettingsFragment(), "gaugeSettings");
    }
  }
}
