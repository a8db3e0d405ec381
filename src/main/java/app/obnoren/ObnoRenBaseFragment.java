/*
 * Connects a tile preview fragment to Hilt dependency injection. It wraps the host context so that
 * getContext and the fragment's layout inflater resolve through a FragmentComponentManager, which
 * is built lazily under a lock. During attach it injects the fragment through the
 * TileFragmentInjector obtained from that component. Both onAttach overloads run the same two
 * steps, creating the wrapper before injecting, and the injected flag stops a later attach from
 * injecting again.
 */
package app.obnoren;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.lifecycle.ViewModelProvider;

import app.ui.tiles.DataStreamTilePreviewFragment;

import com.zenbefen.android.model.core.widget.weltera.TileMode;
import com.zenbefen.android.model.core.widget.weltera.TileTemplate;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.android.flags.FragmentGetContextFix;

public abstract class ObnoRenBaseFragment<T extends TileTemplate> extends DataStreamTilePreviewFragment<T>
    implements GeneratedComponentManager {

  /**
   * The field is volatile so that the double-checked locking in getComponentManager shows other
   * threads a fully built manager.
   */
  private volatile FragmentComponentManager componentManager;
  private final Object componentLock = new Object();
  private ContextWrapper contextWrapper;
  /**
   * This flag is true when FragmentGetContextFix reports the fix disabled. getContext then keeps
   * returning the wrapper even once the base context is null.
   */
  private boolean contextReady;
  /**
   * Once set, this flag is never cleared, so injection happens at most once per fragment instance.
   */
  private boolean injected = false;

  ObnoRenBaseFragment(TileMode mode) {
    super(mode);
  }

  /**
   * Creates the ContextWrapper if it was not created yet.
   */
  private void ensureContextWrapper() {
    // The wrapper is created only once, so a later attach reuses the wrapper built around the
    // first context.
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /**
   * Returns the generated component.
   *
   * @return generated component
   */
  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  /**
   * Returns the component manager, creating it on first use.
   *
   * @return component manager
   */
  public final FragmentComponentManager getComponentManager() {
    if (componentManager == null) {
      // The first null check avoids locking once the manager exists. The second check inside the
      // lock stops two threads that both saw null from building two managers.
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Creates a new component manager for the generated component.
   *
   * @return new component manager instance
   */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  public Context getContext() {
    // Before attach, or after detach when contextReady is false, there is no base context, so null
    // is returned instead of wrapping null.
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

  /**
   * Injects the fragment once.
   */
  protected void injectIfNeeded() {
    if (!injected) {
      // The flag is set before injecting, so a re-entrant call during injection does not inject a
      // second time.
      injected = true;
      // The component is cast to TileFragmentInjector, and the fragment is passed as an
      // ImageLabelsTileConstructor. That is the type whose fields TileFragmentFieldSetter fills.
      TileFragmentInjector constructor = (TileFragmentInjector) generatedComponent();
      ImageLabelsTileConstructor tile = (ImageLabelsTileConstructor) UnsafeCasts.unsafeCast(this);
      constructor.inject(tile);
    }
  }

  @Override
  @CallSuper
  @SuppressWarnings("deprecation")
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureContextWrapper();
    injectIfNeeded();
  }

  @Override
  @CallSuper
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // cloneInContext gives an inflater whose context is the component wrapper, so views inflated
    // for this fragment resolve through the same component.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  @CallSuper
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = contextWrapper;
    // If a wrapper already exists from an earlier attach, its activity must be the one now
    // attaching. Otherwise checkState throws before the old wrapper could be reused with the wrong
    // activity.
    Preconditions.checkState(
        wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureContextWrapper();
    injectIfNeeded();
  }

}
