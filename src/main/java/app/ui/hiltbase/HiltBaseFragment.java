/*
 * Abstract base over OrientationAwareFragment that ties each fragment to a dependency-injection
 * component. On attach it builds a wrapped context and then injects members once through
 * HiltBaseInjector. Both steps rely on the component manager, which is created on first use.
 * getContext and onGetLayoutInflater hand out wrapped contexts so lookups from this fragment reach
 * its component. Concrete subclasses must be OrganizationFragment instances, because injection
 * casts to that type.
 */
package app.ui.hiltbase;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import app.device.fragment.OrientationAwareFragment;

public abstract class HiltBaseFragment extends OrientationAwareFragment implements GeneratedComponentManager {
  /**
   * Assigned only while still null, by the first wrapper build that sees a base context; kept
   * after that.
   */
  private ContextWrapper componentContext;
  /**
   * Copied from the get-context fix flag when the wrapper is built; when true, getContext keeps
   * returning the stored wrapper after the base context turns null.
   */
  private boolean hasBaseContext;
  /**
   * volatile so a thread that passes the unlocked null check also sees a fully built manager.
   */
  private volatile FragmentComponentManager componentManager;
  private final Object componentManagerLock = new Object();
  private boolean injected = false;

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  // Lazily creates the component manager with double-checked locking.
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

  protected void injectOnce() {
    if (!injected) {
      // Set before injecting, so a second onAttach overload or any later attach skips injection.
      injected = true;
      ((HiltBaseInjector) generatedComponent()).inject((OrganizationFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  private void ensureContextWrapper() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      hasBaseContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // A null base context here means not yet attached, or detached with the flag false.
    if (super.getContext() == null && !hasBaseContext) {
      return null;
    }
    ensureContextWrapper();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // A wrapped context from an earlier attach must belong to the same activity.
    ContextWrapper componentContext = this.componentContext;
    Preconditions.checkState(
        componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureContextWrapper();
    injectOnce();
  }

  @Override
  public void onAttach(Context context) {
    // If both onAttach overloads run for one attach, the null check in ensureContextWrapper and
    // the injected flag keep each step single.
    super.onAttach(context);
    ensureContextWrapper();
    injectOnce();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Views inflated through this inflater get a context wrapped with this fragment, so they can
    // reach its component too.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }
}
