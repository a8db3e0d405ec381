/*
 * Connects a DeviceInfoFragment to Hilt. On attach it wraps the host context once, then injects
 * the fragment through the component held by a lazily created FragmentComponentManager. getContext
 * and the layout inflater hand out wrapped contexts, and the view-model factory is routed through
 * Hilt. Injection runs at most once per instance.
 */
package app.deviceinfo;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

import app.device.fragment.OrientationAwareFragment;

public abstract class HiltFragmentBase extends OrientationAwareFragment implements GeneratedComponentManager {
	
	/**
	 * It is volatile so that the double-checked creation in componentManager publishes a fully
	 * built manager to other threads.
	 */
	private volatile FragmentComponentManager componentManager;
	private final Object lock = new Object();
	private boolean injected = false;
	private ContextWrapper contextWrapper;
	/**
	 * Set from Hilt's get-context flag when the wrapper is first made. When it is true, getContext
	 * keeps returning the wrapper after the base context becomes null.
	 */
	private boolean contextReady;
	
	@Override
	public final Object generatedComponent() {
		return componentManager().generatedComponent();
	}
	
	private void initContext() {
		if (contextWrapper == null) {
			contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
			contextReady  = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
		}
	}
	
	@Override
	public Context getContext() {
		if (super.getContext() == null && !contextReady) {
			return null;
		}
		initContext();
		return contextWrapper;
	}
	
	@Override
	public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
		return DefaultViewModelFactories.getFragmentFactory(
			this,
			super.getDefaultViewModelProviderFactory()
		);
	}
	
	/**
	 * Checks once without the lock and again inside it, so concurrent first calls create only one
	 * manager.
	 */
	public final FragmentComponentManager componentManager() {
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
	 * super.onAttach runs first so that super.getContext() is non-null for initContext, and inject
	 * needs the component.
	 */
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		initContext();
		inject();
	}
	
	/**
	 * Cloning with a wrapper context gives views inflated by this fragment's inflater the wrapped
	 * context.
	 */
	@Override
	public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
		LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
		return inflater.cloneInContext(
			FragmentComponentManager.createContextWrapper(inflater, this)
		);
	}
	
	
	protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }
	
	
	/**
	 * The flag makes the calls from both onAttach overloads inject only once. The cast requires
	 * this instance to be a DeviceInfoFragment.
	 */
	protected void inject() {
		if (!injected) {
			injected = true;
			((FragmentInjector) generatedComponent()).injectFragment(
				(DeviceInfoFragment) UnsafeCasts.unsafeCast(this)
			);
		}
	}
	
	
	/**
	 * If a wrapper already exists, its activity must be this activity; reattaching to a different
	 * activity fails the check with the message below.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		ContextWrapper contextWrapper = this.contextWrapper;
		Preconditions.checkState(
			contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
			"onAttach called multiple times with different Context! Hilt Fragments"
			+ " should not be retained."
		);
		initContext();
		inject();
	}

}
