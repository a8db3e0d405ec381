/*
 * Applies the same injection scheme to OnePinWidgetBase fragments built from a DataType array. On
 * the first attach it wraps the host context, gets an OnePinFragmentInjector from the component
 * and injects this fragment, cast to LinkImageButtonSettings, once. The component manager is
 * created lazily under a lock, and getContext and the layout inflater both return the wrapped
 * context, so views share the component.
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

import app.ui.base.OnePinWidgetBase;

import com.zenbefen.android.model.core.datastream.DataType;
import com.zenbefen.android.model.core.widget.OnePinWidget;

import dagger.hilt.android.internal.managers.FragmentComponentManager;


public abstract class OnePinWidgetFragment<T extends OnePinWidget> extends OnePinWidgetBase<T>
    implements GeneratedComponentManager {

  private final Object componentLock = new Object();

  /**
   * Being volatile, with componentLock, makes the double check in getComponentManager yield a
   * single manager across threads.
   */
  private volatile FragmentComponentManager componentManager;

  private boolean injected = false;

  // Lazily created by initContext().
  private ContextWrapper hiltContext;

  private boolean hasHostContext;

  /**
   * Package-private, so only subclasses in this package can be created; they pass their data types
   * up to OnePinWidgetBase.
   */
  OnePinWidgetFragment(DataType[] dataTypes) {
    super(dataTypes);
  }

  /**
   * The wrapper is built only on the first call; hasHostContext is captured at the same moment.
   */
  private void initContext() {
    if (hiltContext == null) {
      hiltContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      hasHostContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // Without a host context, and with hasHostContext false, this behaves like an unattached
    // Fragment and returns null.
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
    // super.onAttach(context) can also trigger onAttach(Activity), so both paths reach
    // injectFragment; the flag keeps injection to one.
    super.onAttach(context);
    initContext();
    injectFragment();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater superInflater = super.onGetLayoutInflater(savedInstanceState);
    // Inflated views get the wrapped context, so they can reach this fragment's component.
    return superInflater.cloneInContext(FragmentComponentManager.createContextWrapper(superInflater, this));
  }

  protected void injectFragment() {
    // The flag is set before injecting, so a second attach, or the other onAttach overload, skips
    // injection.
    if (!injected) {
      injected = true;
      ((OnePinFragmentInjector) generatedComponent()).injectOnePinFragment((LinkImageButtonSettings) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Throws IllegalStateException if the existing wrapper belongs to a different activity than
    // the one now attaching.
    Preconditions.checkState(
        hiltContext == null || FragmentComponentManager.findActivity(hiltContext) == activity,
        "onAttach called multiple times with different Context! "
            + "Hilt Fragments should not be retained.");
    initContext();
    injectFragment();
  }

}
