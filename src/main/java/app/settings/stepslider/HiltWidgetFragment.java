/*
 * Abstract AutoSizeTextWidget base, typed by the Widget subtype T, that connects
 * StepSliderSettingsBase to Hilt. On either onAttach overload it builds a ContextWrapper around
 * the host context, then casts the fragment component to WidgetFragmentInjector and asks it to
 * fill the subclass's fields once. The component manager is created lazily under double-checked
 * locking. getContext returns the wrapped context, layout inflation uses a wrapped inflater, and
 * view models get a factory layered over the default one.
 */
package app.settings.stepslider;

import dagger.hilt.android.flags.FragmentGetContextFix;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.zenbefen.android.model.core.widget.Widget;

import app.ui.base.AutoSizeTextWidget;

import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;


import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class HiltWidgetFragment<T extends Widget> extends AutoSizeTextWidget<T> implements GeneratedComponentManager {

  private ContextWrapper contextWrapper;

  /**
   * Set together with the wrapper from FragmentGetContextFix; when true, getContext keeps
   * returning the wrapper after the fragment's own context is gone.
   */
  private boolean usesGlobalContext;

  /**
   * volatile so the unlocked first read in getComponentManager sees a fully built manager.
   */
  private volatile FragmentComponentManager componentManager;
  private final Object componentLock = new Object();
  /**
   * Both onAttach overloads call inject, so this flag keeps injection to one pass per instance.
   */
  private boolean injected = false;

  private void initContextWrapper() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      usesGlobalContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }


  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // Returns null only when the fragment is detached and the flag is false; with the flag true,
    // the earlier wrapper is returned instead.
    if (super.getContext() == null && !usesGlobalContext) {
      return null;
    }
    initContextWrapper();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initContextWrapper();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  protected void inject() {
    if (!injected) {
      // The flag is set before the call, so a re-entrant inject does nothing; the casts assume the
      // component implements WidgetFragmentInjector and that this is a StepSliderSettingsBase.
      injected = true;
      ((WidgetFragmentInjector) generatedComponent()).inject((StepSliderSettingsBase) UnsafeCasts.unsafeCast(this));
    }
  }

  public final FragmentComponentManager getComponentManager() {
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





  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = contextWrapper;
    // A repeat attach must come from the same activity the existing wrapper wraps; otherwise the
    // state check fails.
    Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments"
            + " should not be retained.");
    initContextWrapper();
    inject();
  }
}
