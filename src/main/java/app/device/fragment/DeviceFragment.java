package app.device.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

/**
 * Base fragment for dialog.
 */
public abstract class DeviceFragment extends app.zenbefen.slider.BaseDialogFragment
        implements GeneratedComponentManager {

  // Reference of the component manager
  private volatile FragmentComponentManager componentManager;
  // Lock used to safely access the component manager
  private final Object componentLock = new Object();

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  /**
   * Double-checked locking: the volatile field lets the unsynchronized read see a fully built
   * manager, and the lock keeps two threads from creating two managers.
   */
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

  /**
   * Create the {@link FragmentComponentManager} that will be used to manage
   * the component
   */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  // The cached Fragment Context. Will be null if the Context has not been set yet.
  private ContextWrapper contextWrapper;
  /**
   * Set together with contextWrapper; while false and the platform context is null, getContext
   * reports null instead of building a wrapper.
   */
  private boolean contextChecked;
  // Flag to ensure that the fragment is injected only once
  private boolean injected = false;

  /**
   * Inject the Fragment once it is attached.
   */
  protected void injectOnce() {
    // The flag is set before inject runs, so a repeated attach, or a throw inside inject, never
    // injects twice.
    if (!injected) {
      injected = true;
      ((DeviceFragmentInjector) generatedComponent())
              .inject((PermissionRationaleDialog) UnsafeCasts.unsafeCast(this));
    }
  }

  /**
   * Builds the wrapper once, on first need; later calls keep the first wrapper.
   */
  private void ensureContext() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextChecked = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // Before attach the platform context is null; unless the flag was set, callers get null here
    // rather than a wrapper over null.
    if (super.getContext() == null && !contextChecked) {
      return null;
    }
    ensureContext();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // The wrapper must exist before injection, which may ask for the context.
    ensureContext();
    injectOnce();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Inflated views get a context wrapped around this fragment rather than the bare inflater
    // context.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  /**
   * Both onAttach overloads can run for one attach; injectOnce keeps that to a single injection.
   */
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // A cached context must belong to the same activity.
    Preconditions.checkState(
            contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
            "onAttach called multiple times with different Context! "
                    + "Hilt Fragments should not be retained.");
    ensureContext();
    injectOnce();
  }
}
