/*
 * Base fragment that pulls in Hilt fragment-scoped dependencies when attached. Both onAttach
 * overloads create the context wrapper once and then call injectIfNeeded. That method reaches the
 * component through a FragmentComponentManager built lazily under a lock, and injects this
 * instance as a SettingsFragment through SecondaryScreenInjector, the first time only.
 * getContext(), inflation and ViewModel creation then go through Hilt-provided wrappers and
 * factories.
 */
package app.injection3;

import dagger.hilt.android.flags.FragmentGetContextFix;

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

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class InjectableSupportFragment extends Fragment implements GeneratedComponentManager {
   private ContextWrapper contextWrapper;
   /**
    * Taken from the Hilt flag together with the wrapper. When it is true, getContext() returns
    * that wrapper rather than null after the base context is cleared.
    */
   private boolean usesParentContext;
   private volatile FragmentComponentManager cachedComponentManager;
   private final Object componentLock = new Object();
   /**
    * Set before injecting, so that only the first of the onAttach calls does the injection.
    */
   private boolean injected = false;

   /**
    * Package-private constructor, so only subclasses in this package can extend this class.
    */
   InjectableSupportFragment() {
   }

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
            // Re-checked under componentLock so that racing first calls end up sharing one
            // manager.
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
      // The casts throw ClassCastException if the component is not a SecondaryScreenInjector or
      // this instance is not a SettingsFragment.
      if (!this.injected) {
         this.injected = true;
         ((SecondaryScreenInjector)this.generatedComponent()).inject((SettingsFragment) UnsafeCasts.unsafeCast(this));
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
      return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
   }

   @Override
   public void onAttach(Activity activity) {
      super.onAttach(activity);
      ContextWrapper contextWrapper = this.contextWrapper;
      // Ensures that a repeat attach belongs to the activity the existing wrapper was built for.
      // The first attach passes because the wrapper is still null.
      Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
      this.initContextWrapper();
      this.injectIfNeeded();
   }
}
