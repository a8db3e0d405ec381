/*
 * Hilt fragment-injection base over OrientationAwareFragment. On attach it wraps the host context
 * a single time and calls injectIfNeeded. That method takes the component from a
 * FragmentComponentManager created once under a lock, and hands this instance, as a
 * ComponentTarget, to ComponentInjector.onComponentInjected. It injects only once. getContext(),
 * onGetLayoutInflater() and the ViewModel factory are overridden to go through Hilt.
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

public abstract class InjectablePreferenceFragment extends OrientationAwareFragment implements GeneratedComponentManager {
   private ContextWrapper contextWrapper;
   /**
    * Recorded from the Hilt flag with the wrapper. A true value keeps getContext() returning the
    * wrapper after the base context is cleared, instead of null.
    */
   private boolean usesParentContext;
   private volatile FragmentComponentManager cachedComponentManager;
   private final Object componentLock = new Object();
   /**
    * Makes injection run once even though onAttach(Context) and onAttach(Activity) both call
    * injectIfNeeded.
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
      // The outer check keeps the common path lock-free. The inner one prevents a second manager
      // when threads race.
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
      // Set before injecting. The casts raise ClassCastException if the component is not a
      // ComponentInjector or this object is not a ComponentTarget.
      if (!this.injected) {
         this.injected = true;
         ((ComponentInjector)this.generatedComponent()).onComponentInjected((ComponentTarget) UnsafeCasts.unsafeCast(this));
      }
   }

   @Override
   public Context getContext() {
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
      // Builds a new fragment-bound wrapper for each inflater, independent of the cached
      // contextWrapper.
      return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
   }

   @Override
   public void onAttach(Activity activity) {
      super.onAttach(activity);
      ContextWrapper contextWrapper = this.contextWrapper;
      // Guards against attaching to a second activity while the wrapper still refers to the first.
      // The first attach passes because the wrapper is still null.
      Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
      this.initContextWrapper();
      this.injectIfNeeded();
   }
}
