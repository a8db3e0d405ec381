/*
 * Adds Hilt attach-time setup to a BaseDeviceSetupFragment subclass. On attach it builds one
 * context wrapper and then runs inject(). That method gets the component by casting this fragment
 * itself to GeneratedComponentManager, so the class hierarchy has to implement that interface. It
 * then hands this instance, as a ProvisioningTarget, to ProvisioningScreenInjector, only once. The
 * stored wrapper serves getContext(), and inflated views get a fragment-bound context.
 */
package app.injection3;

import dagger.hilt.android.flags.FragmentGetContextFix;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import dagger.hilt.android.internal.managers.FragmentComponentManager;


import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

import app.devicesetup.BaseDeviceSetupFragment;

public abstract class InjectableTabFragment extends BaseDeviceSetupFragment {
   private ContextWrapper contextWrapper2;
   /**
    * Captured from the Hilt flag when the wrapper is built. When true, getContext() keeps
    * returning the wrapper after the base context goes away.
    */
   private boolean usesParentContext;
   /**
    * Shared by both onAttach overloads, so the component injects this fragment only once.
    */
   private boolean injected = false;

   private void initializeContext() {
      if (this.contextWrapper2 == null) {
         this.contextWrapper2 = FragmentComponentManager.createContextWrapper(super.getContext(), this);
         this.usesParentContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
      }

   }

   // The component comes from the host that implements GeneratedComponentManager
   @Override
   protected void inject() {
      if (!this.injected) {
         // Set first so that a second call returns at once. The casts fail with ClassCastException
         // if this object is not a GeneratedComponentManager or ProvisioningTarget, or if the
         // component is not a ProvisioningScreenInjector.
         this.injected = true;
         ((ProvisioningScreenInjector) ((GeneratedComponentManager) UnsafeCasts.unsafeCast(this)).generatedComponent()).onProvisioningScreenInjected((ProvisioningTarget) UnsafeCasts.unsafeCast(this));
      }

   }

   @Override
   public Context getContext() {
      // Returns null before the first attach, while the wrapper is absent and the flag is false.
      // Otherwise it returns the single wrapper kept in contextWrapper2.
      if (super.getContext() == null && !this.usesParentContext) {
         return null;
      } else {
         this.initializeContext();
         return this.contextWrapper2;
      }
   }

   @Override
   public void onAttach(Context context) {
      super.onAttach(context);
      this.initializeContext();
      this.inject();
   }

   @Override
   public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
      LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
      return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
   }

   @Override
   public void onAttach(Activity activity) {
      super.onAttach(activity);
      ContextWrapper contextWrapper = this.contextWrapper2;
      // Rejects reattaching to a different activity while the old wrapper is held. The first
      // attach passes because the wrapper is null.
      Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
      this.initializeContext();
      this.inject();
   }
}
