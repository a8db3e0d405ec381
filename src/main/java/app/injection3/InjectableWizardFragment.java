/*
 * Base fragment that links itself to a Hilt fragment component on attach. Either onAttach overload
 * wraps the host context once and then calls injectIfNeeded. That method fetches the component
 * through a FragmentComponentManager created at most once, and injects this instance as a
 * SettingsTarget via ViewModelInjector.onViewModelInjected, only on the first call. getContext(),
 * onGetLayoutInflater() and the default ViewModel factory then go through Hilt.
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

public abstract class InjectableWizardFragment extends Fragment implements GeneratedComponentManager {
   private ContextWrapper contextWrapper;
   /**
    * Filled from the Hilt flag when the wrapper is created. When true, getContext() returns that
    * wrapper instead of null once the base context is cleared.
    */
   private boolean usesParentContext;
   private volatile FragmentComponentManager cachedComponentManager;
   private final Object componentLock = new Object();
   /**
    * Stops a second injection when both onAttach overloads run, or when the fragment is attached
    * again.
    */
   private boolean injected = false;

   /**
    * Package-private, so only subclasses in this package can extend this class.
    */
   InjectableWizardFragment() {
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
            // The inner check, under componentLock, stops two threads that both saw null from each
            // creating a manager.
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
      // Set before injecting. The casts throw ClassCastException unless the component implements
      // ViewModelInjector and this instance is a SettingsTarget.
      if (!this.injected) {
         this.injected = true;
         ((ViewModelInjector)this.generatedComponent()).onViewModelInjected((SettingsTarget) UnsafeCasts.unsafeCast(this));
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
      // A repeat attach must use the activity the existing wrapper came from. The first attach
      // passes because the wrapper is still null.
      Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
      this.initContextWrapper();
      this.injectIfNeeded();
   }
}
