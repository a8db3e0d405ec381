/*
 * Base for auto-sizing text widget fragments that get their dependencies from a Hilt fragment
 * component. The component manager is created lazily; on attach the host context is wrapped so
 * getContext and inflated views reach the component, and injection then runs once through
 * ViewInjector. The default ViewModel factory is wrapped by Hilt's fragment factory so ViewModels
 * can be injected too.
 */
package app.widget.step;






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

import com.zenbefen.android.model.core.widget.Widget;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import app.ui.base.AutoSizeTextWidget;

public abstract class WidgetHiltBase<T extends Widget> extends AutoSizeTextWidget<T> implements GeneratedComponentManager {
  /**
   * Lock for the double-checked creation of componentManager; with the volatile field, concurrent
   * first calls still build a single manager.
   */
  private final Object componentLock = new Object();

  /** Represents the component managed by this fragment, created lazily. */
  private volatile FragmentComponentManager componentManager;

  /**
   * Host context wrapped for injection, created once on first attach and reused by getContext.
   */
  private ContextWrapper componentContext;

  /**
   * Set when the get-context fix is disabled, so getContext may keep returning the wrapper after
   * the host context is cleared.
   */
  private boolean contextAvailable;

  /**
   * Guards inject, which both onAttach overloads call, so injection happens once.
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
    // Detached fragments return null like a plain Fragment, unless the fix is disabled and the
    // wrapper was already built.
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

  @Override
  public void onAttach(@NonNull Context context) {
    // The superclass attach runs first so super.getContext() is available for building the
    // wrapper.
    super.onAttach(context);
    initializeComponentContext();
    inject();
  }

  /** Returns a nested injection cloned inflater. */
  @Override
  @NonNull
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Clones the inflater with a context bound to this fragment, letting inflated views be
    // injected from its component.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  protected void inject() {
    if (!injected) {
      // Requires the concrete class to be StepSimpleSettings and the component to implement
      // ViewInjector; otherwise the casts throw ClassCastException.
      injected = true;
      ((ViewInjector) generatedComponent()).inject(((StepSimpleSettings) UnsafeCasts.unsafeCast(this)));
    }
  }

  @Override
  @Deprecated
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper componentContext = this.componentContext;
    // Fails if attached again to a different activity, because the existing wrapper remains tied
    // to the first one.
    Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }
}
