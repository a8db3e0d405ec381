/*
 * Wires Hilt dependency injection into a widget editor fragment. On attach it builds a context
 * wrapper bound to this fragment, then injects once by casting the fragment component to
 * OnePinWidgetInjector. getContext returns that wrapper, and layout inflaters and the default
 * ViewModel factory are routed through Hilt. The component manager is created lazily under a lock,
 * so generatedComponent can be called from any thread.
 */
package app.widget.labeledvalue;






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

import app.dashboard.edit.BaseWidgetFragment;

import com.zenbefen.android.model.core.widget.OnePinWidget;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

public abstract class BaseHiltOnePinWidgetFragment <T extends OnePinWidget> extends BaseWidgetFragment<T> implements GeneratedComponentManager {
  private ContextWrapper baseContext;

  private boolean usesActivityContext;

  /**
   * volatile so the double-checked read in getComponentManager sees a fully built manager.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Set before the inject call, so a second attach, or a re-entrant call made during injection,
   * does not inject again.
   */
  private boolean injected = false;

  private void initializeContext() {
    if (baseContext == null) {
      baseContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      // Records whether FragmentGetContextFix is disabled for this context. getContext reads this
      // to decide whether to return null while detached.
      usesActivityContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  /**
   * Double-checked locking means the lock is taken only while the manager is still null, and at
   * most one manager is ever created.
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

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  protected void injectIfNecessary() {
    if (!injected) {
      injected = true;
      ((OnePinWidgetInjector) generatedComponent()).inject((LabeledValueWidgetEditor) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public Context getContext() {
    // While detached, this returns null unless the fix flag was recorded as disabled, in which
    // case it returns the stored wrapper.
    if (super.getContext() == null && !usesActivityContext) {
      return null;
    }
    initializeContext();
    return baseContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // The default factory is wrapped so that Hilt-annotated ViewModels requested from this
    // fragment can be built with injected dependencies.
    return DefaultViewModelFactories.getFragmentFactory(
        this, super.getDefaultViewModelProviderFactory());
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
    // Views inflated through this inflater get a context wrapper that is tied to this fragment.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper baseContext = this.baseContext;
    // If the fragment is attached again to a different activity, the check fails and throws
    // IllegalStateException before any new injection.
    Preconditions.checkState(
        baseContext == null || FragmentComponentManager.findActivity(baseContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeContext();
    injectIfNecessary();
  }
}
