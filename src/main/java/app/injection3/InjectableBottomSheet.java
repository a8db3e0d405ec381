/*
 * Adds Hilt fragment injection on top of OrientationAwareFragment. Either onAttach overload
 * creates a single context wrapper and then calls injectIfNeeded. That call asks the
 * FragmentComponentManager, created lazily once under a lock, for the component and injects this
 * object as a FirmwareUpdateFragment through DashboardInjector, once per instance. The wrapper
 * then backs getContext(), and inflated views get a fragment-bound context of their own.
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

public abstract class InjectableBottomSheet extends OrientationAwareFragment implements GeneratedComponentManager {
   private ContextWrapper contextWrapper;
   /**
    * Captured with the wrapper from the Hilt flag. When it is true, getContext() returns the
    * stored wrapper rather than null after the base context is gone.
    */
   private boolean usesParentContext;
   /**
    * Volatile so that the unlocked null check in componentManager() sees a manager published by
    * another thread.
    */
   private volatile FragmentComponentManager cachedComponentManager;
   private final Object componentLock = new Object();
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
      // Both onAttach overloads reach this method, so the flag limits injection to one run. The
      // cast fails with ClassCastException unless the component is a DashboardInjector and this
      // object is a FirmwareUpdateFragment.
      if (!this.injected) {
         this.injected = true;
         ((DashboardInjector)this.generatedComponent()).inject((FirmwareUpdateFragment) UnsafeCasts.unsafeCast(this));
      }
   }

   @Override
   public Context getContext() {
      // Before the first attach the wrapper is null and the flag is false, so null is returned.
      // After that, the wrapper built on the first attach is returned.
      if (super.getContext() == null && !this.usesParentContext) {
         return null;
      } else {
         this.initContextWrapper();
         return this.contextWrapper;
      }
   }

   @Override
   public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      // Wraps the superclass factory so that Hilt ViewModels requested with this fragment as owner
      // get their dependencies from the component, while other ViewModels go to the wrapped
      // default.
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
      return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
   }

   @Override
   public void onAttach(Activity activity) {
      super.onAttach(activity);
      ContextWrapper contextWrapper = this.contextWrapper;
      // Rejects a reattach to a different activity than the one the existing wrapper points to. A
      // null wrapper, as on the first attach, passes.
      Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
      this.initContextWrapper();
      this.injectIfNeeded();
   }
}
