/*
 * Adds Hilt member injection to an OrientationAwareFragment subclass. Both onAttach overloads
 * build the context wrapper once, then call injectIfNeeded. That method fetches the component from
 * the lazily created FragmentComponentManager and injects this instance as a ScreenFragment
 * through ScreenInjector, only on the first call. The stored wrapper then serves getContext(), and
 * inflation and ViewModel creation go through Hilt helpers.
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

public abstract class InjectableListFragment extends OrientationAwareFragment implements GeneratedComponentManager {
   private ContextWrapper contextWrapper;
   /**
    * Filled from the Hilt flag at wrapper creation. When true, getContext() keeps returning the
    * wrapper even after the base fragment reports no context.
    */
   private boolean usesParentContext;
   /**
    * Written once under componentLock and read without it, which is why it is volatile.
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
      // The flag makes the second onAttach call a no-op. The casts throw ClassCastException unless
      // the component implements ScreenInjector and this object is a ScreenFragment.
      if (!this.injected) {
         this.injected = true;
         ((ScreenInjector)this.generatedComponent()).inject((ScreenFragment) UnsafeCasts.unsafeCast(this));
      }
   }

   @Override
   public Context getContext() {
      // Yields null only while no wrapper has been made and the flag is false, which is the state
      // before the first attach.
      if (super.getContext() == null && !this.usesParentContext) {
         return null;
      } else {
         this.initContextWrapper();
         return this.contextWrapper;
      }
   }

   @Override
   public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      // Puts the Hilt fragment factory in front of the superclass factory, so Hilt ViewModels with
      // this fragment as owner are built from the component and others fall back to the default.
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
      // Requires a repeat attach to use the same activity the stored wrapper came from. The first
      // attach is accepted because the wrapper is still null.
      Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
      this.initContextWrapper();
      this.injectIfNeeded();
   }
}
