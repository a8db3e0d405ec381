/*
 * Adds dependency injection to AutoSizeTextWidget fragments. On the first attach it wraps the host
 * context, gets a WidgetFragmentInjector from the fragment component and injects this fragment,
 * cast to LinkImageButtonView, exactly once. The component manager is created lazily and shared
 * through getComponentManager. getContext and the layout inflater both hand out the wrapped
 * context, so lookups and inflated views reach the same component.
 */
package app.widget.fragment;






import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.internal.UnsafeCasts;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.ui.base.AutoSizeTextWidget;

import com.zenbefen.android.model.core.widget.Widget;

import dagger.hilt.android.internal.managers.FragmentComponentManager;


public abstract class BaseWidgetFragment<T extends Widget> extends AutoSizeTextWidget<T>
    implements GeneratedComponentManager {

  private final Object componentLock = new Object();

  /**
   * Being volatile, and guarded by componentLock, lets getComponentManager create at most one
   * manager even when several threads call it.
   */
  private volatile FragmentComponentManager componentManager;

  private boolean injected = false;

  // Lazily created by initContext().
  private ContextWrapper hiltContext;

  /**
   * Read by getContext: when true, the wrapped context is still returned after the host context is
   * gone.
   */
  private boolean hasHostContext;

  private void initContext() {
    // The body runs only once, so later attaches keep the first wrapper, which onAttach(Activity)
    // checks against.
    if (hiltContext == null) {
      hiltContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      hasHostContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /** Injects the dependencies of this {@code Fragment} once. */
  protected void injectFragment() {
    if (!injected) {
      injected = true;
      ((WidgetFragmentInjector) generatedComponent()).injectWidgetFragment((LinkImageButtonView) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // Before attach, or after detach when hasHostContext is false, there is nothing to wrap, so
    // null is returned as for any unattached Fragment.
    if ((super.getContext() == null) && !hasHostContext) {
      return null;
    }

    initContext();
    return hiltContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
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
  public void onAttach(Context context) {
    // Fragment's onAttach(Context) also calls onAttach(Activity) when the host is an activity, so
    // both overloads can run in one attach; the injected flag limits injection to one.
    super.onAttach(context);
    initContext();
    injectFragment();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Fails when the fragment is attached to an activity other than the one the existing wrapper
    // was built from.
    Preconditions.checkState(
        hiltContext == null || FragmentComponentManager.findActivity(hiltContext) == activity,
        "onAttach called multiple times with different Context! "
            + "Hilt Fragments should not be retained.");
    initContext();
    injectFragment();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater superInflater = super.onGetLayoutInflater(savedInstanceState);
    // Cloning with the wrapper gives views inflated by this fragment the injection-aware context.
    return superInflater.cloneInContext(FragmentComponentManager.createContextWrapper(superInflater, this));
  }

}
