/*
 * Adds Hilt injection to a fragment. A FragmentComponentManager is created lazily, and its
 * generated component, cast to AliasViewModelInjector, injects the members of the concrete
 * subclass. Either onAttach overload wraps the host context once and then runs injectOnce.
 * getContext, inflated views and the default view model factory all go through that component. The
 * runtime object must be an AppSettingsFragment, or the cast in injectOnce fails.
 */
package signup;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;



public abstract class HiltInjectableScreen extends Fragment implements GeneratedComponentManager {

	 /**
	  * Volatile so that a manager built under the lock is seen fully built by threads that read it
	  * without locking.
	  */
	 private volatile FragmentComponentManager componentManager;
	 private final Object lock = new Object();
	 private boolean injectedOnce = false;
	 private ContextWrapper componentContext;
	 private boolean injected;

	 private void ensureComponentContext() {
	      if(componentContext == null) {
	         componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
	         // Records whether the get-context fix is disabled. getContext uses this flag to
	         // decide between null and the cached wrapper.
	         injected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
	      }
	 }

	 @Override
	 public final Object generatedComponent() {
      return this.getComponentManager().generatedComponent();
   }

   public final FragmentComponentManager getComponentManager() {
      if(this.componentManager == null) {
         synchronized(this.lock) {
            // Double-checked under the lock, so racing threads create only one manager.
            if(this.componentManager == null) {
               this.componentManager = this.createComponentManager();
            }
         }
      }
      return this.componentManager;
    }

    protected FragmentComponentManager createComponentManager() {
		return new FragmentComponentManager(this);
	}

    // Members are injected through the generated component only on the first attach.
    protected void injectOnce() {
        if(!injectedOnce) {
            injectedOnce = true;
            ((AliasViewModelInjector) generatedComponent()).injectAliasViewModel(UnsafeCasts.unsafeCast(this));
        }
    }

	 @Override
	 public Context getContext() {
        // With no host context and the flag false, this returns null rather than a stale wrapper.
        // Otherwise it returns the cached wrapper.
        if(super.getContext() == null && !injected) {
           return null;
        } else {
           ensureComponentContext();
           return componentContext;
        }
     }

    @Override
 	public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
 		return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
 	}

    @Override
  	public void onAttach(Context context) {
          super.onAttach(context);
          ensureComponentContext();
          // The framework's onAttach(Context) also calls onAttach(Activity), so both paths can
          // run. The guard in injectOnce keeps injection to one call.
          injectOnce();
  	}

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
  		LayoutInflater result = super.onGetLayoutInflater(savedInstanceState);
  		// Inflated views get a wrapper tied to this fragment, so view-level injection can reach
  		// its component.
  		return result.cloneInContext(FragmentComponentManager.createContextWrapper(result, this));
  	}

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrappedContext = componentContext;
        // Throws IllegalArgumentException if an existing wrapper belongs to another activity,
        // meaning the instance was reattached to a new host.
        Preconditions.checkArgument(wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentContext();
        injectOnce();
    }
}
