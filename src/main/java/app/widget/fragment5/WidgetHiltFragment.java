/*
 * On attach it wraps the host context once, then injects the fragment through the component held
 * by a lazily created FragmentComponentManager. getContext and the layout inflater hand out
 * wrapped contexts, and the default view-model factory is routed through Hilt. The injected flag
 * limits injection to once per instance, and the target must be a TableWidgetSettings.
 */
package app.widget.fragment5;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.zenbefen.android.model.core.widget.Widget;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import app.ui.base.WidgetFragment;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

/**
 * Base fragment that sets up Hilt injection for a widget fragment.
 */
public abstract class WidgetHiltFragment<T extends Widget> extends WidgetFragment<T> implements GeneratedComponentManager {
	
	/**
	 * It is volatile so that the double-checked creation in componentManager makes a fully built
	 * manager visible to other threads.
	 */
	private volatile FragmentComponentManager componentManager;
	private final Object lock = new Object();
	private boolean injected = false;
	private ContextWrapper contextWrapper;
	/**
	 * Read from Hilt's get-context flag when the wrapper is first created. When it is true,
	 * getContext returns the wrapper even after the base context becomes null.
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
	
	/**
	 * While unattached this returns null unless contextReady was set by an earlier wrap.
	 */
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
	 * Checks without the lock, then again inside it, so concurrent first calls build only one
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
	 * super.onAttach must run first so that initContext sees a non-null base context, and inject
	 * relies on the component.
	 */
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		initContext();
		inject();
	}
	
	/**
	 * The clone carries a wrapper context, so views inflated with this inflater receive the
	 * wrapped context.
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
	 * Repeated calls from the two onAttach overloads inject only once. The cast fails unless this
	 * object is a TableWidgetSettings.
	 */
	protected void inject() {
		if (!injected) {
			injected = true;
			((WidgetFragmentInjector) generatedComponent()).injectFragment(
				(TableWidgetSettings) UnsafeCasts.unsafeCast(this)
			);
		}
	}
	
	
	/**
	 * An existing wrapper must belong to this activity; attaching to a different activity fails
	 * the check.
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
