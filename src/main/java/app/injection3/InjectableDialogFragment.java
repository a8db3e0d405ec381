/*
 * Fragment base on OrientationAwareFragment that hooks into a Hilt fragment component. When
 * attached, it wraps the host context once and calls injectIfNeeded. That call lazily obtains the
 * FragmentComponentManager and injects this object as a DashboardFragment through EventInjector,
 * the first time only. Wrapped contexts are then returned from getContext() and used for layout
 * inflation, and ViewModels come from the Hilt-aware factory.
 */
package app.injection3;

import dagger.hilt.android.flags.FragmentGetContextFix;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.device.fragment.OrientationAwareFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;


import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class InjectableDialogFragment extends OrientationAwareFragment implements GeneratedComponentManager {
   private ContextWrapper contextWrapper;
   /**
    * Taken from the Hilt flag when the wrapper is created. A true value makes getContext() return
    * the old wrapper instead of null once the base context is gone.
    */
   private boolean usesParentContext;
   private volatile FragmentComponentManager cachedComponentManager;
   private final Object componentLock = new Object();
   /**
    * Ensures that the two onAttach overloads and any reattach together inject only once per
    * instance.
    */
   private boolean injected = false;

   private void initContextWrapper() {
      if (this.contextWrapper == null) {
         this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
         this.usesParentContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
      }

   }

   @Override
   public final Object generatedComponent() {
      return this.componentManager().generatedComponent();
   }

   public final FragmentComponentManager componentManager() {
      // Double-checked locking on the volatile field: the manager is created once, and later
      // callers skip the lock.
      if (this.cachedComponentManager == null) {
         synchronized (this.componentLock) {
            if (this.cachedComponentManager == null) {
               this.cachedComponentManager = this.createComponentManager();
            }
         }
      }

      return this.cachedComponentManager;
   }

   protected FragmentComponentManager createComponentManager() {
      return new FragmentComponentManager(this);
   }

   protected void injectIfNeeded() {
      // Set before the injection call. A ClassCastException results if the component is not an
      // EventInjector or this instance is not a DashboardFragment.
      if (!this.injected) {
         this.injected = true;
         ((EventInjector)this.generatedComponent()).inject((DashboardFragment) UnsafeCasts.unsafeCast(this));
      }
   }

   @Override
   public Context getContext() {
      // Returns null only before the first attach, when the flag is still false. Otherwise it
      // returns the single wrapper kept in contextWrapper.
      if (super.getContext() == null && !this.usesParentContext) {
         return null;
      } else {
         this.initContextWrapper();
         return this.contextWrapper;
      }
   }

   @Override
   public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
   }

   @Override
   public void onAttach(Context context) {
      super.onAttach(context);
      this.initContextWrapper();
      this.injectIfNeeded();
   }

   @Override
   public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
      LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
      // Each inflater gets its own new wrapper, not the cached one, so that views inflated here
      // see a fragment-bound context.
      return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
   }

   @Override
   public void onAttach(Activity activity) {
      super.onAttach(activity);
      ContextWrapper contextWrapper = this.contextWrapper;
      // Stops a reattach to a different activity from silently reusing the old wrapper. A null
      // wrapper, as on the first attach, passes.
      Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
      this.initContextWrapper();
      this.injectIfNeeded();
   }
}
