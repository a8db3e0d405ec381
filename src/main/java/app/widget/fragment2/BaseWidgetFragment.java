/*
 * Adds Hilt wiring to AutoSizeTextWidget: it lazily creates a FragmentComponentManager, caches one
 * context wrapper tied to the fragment's component, and injects through WidgetComponent on the
 * first attach. Both onAttach overloads prepare the wrapper before inject runs. Context, inflater
 * and default ViewModel factory lookups all pass through the Hilt helpers.
 */
package app.widget.fragment2;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.ui.base.AutoSizeTextWidget;
import com.zenbefen.android.model.core.widget.Widget;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class BaseWidgetFragment<T extends Widget> extends AutoSizeTextWidget<T> implements GeneratedComponentManager {
   private final Object componentLock = new Object();
   /**
    * Volatile, which the double-checked locking in getComponentManager relies on to publish the
    * manager safely across threads.
    */
   private volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;
   private ContextWrapper componentContext;
   /**
    * Taken from FragmentGetContextFix together with the wrapper; getContext checks it when the
    * framework context is null.
    */
   private boolean needsContextFix;
   /**
    * Stops a second injection when both onAttach overloads run.
    */
   private boolean injected = false;

   @Override
   public final Object generatedComponent() {
      return this.getComponentManager().generatedComponent();
   }

   @Override
   public Context getContext() {
      // Null is returned only when the framework context is null and the flag is false; otherwise
      // the lazily built wrapper is returned.
      if (super.getContext() == null && !needsContextFix) {
         return null;
      }
      ensureComponentContext();
      return componentContext;
   }

   @Override
   public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
   }

   private void ensureComponentContext() {
      if (componentContext == null) {
         componentContext = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
         needsContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
      }
   }

   @Override
   public void onAttach(Context context) {
      super.onAttach(context);
      ensureComponentContext();
      inject();
   }

   @Override
   public void onAttach(Activity activity) {
      super.onAttach(activity);
      ContextWrapper wrappedContext = componentContext;
      // Rejects a cached wrapper that belongs to a different activity than the one attaching.
      Preconditions.checkState(
          wrappedContext == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(wrappedContext) == activity,
          "onAttach called multiple times with different Context! Hilt Fragments should not be"
              + " retained.");
      ensureComponentContext();
      inject();
   }

   @Override
   public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
      LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
      return inflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
   }

   public final dagger.hilt.android.internal.managers.FragmentComponentManager getComponentManager() {
      // Only the first caller builds the manager under the lock; the null check inside stops a
      // second thread from building another.
      if (componentManager == null) {
         synchronized (componentLock) {
            if (componentManager == null) {
               componentManager = createComponentManager();
            }
         }
      }
      return componentManager;
   }

   protected dagger.hilt.android.internal.managers.FragmentComponentManager createComponentManager() {
      return new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
   }

   protected void inject() {
      if (!injected) {
         // Set before the call; at runtime this object must be an IconButtonSettingsVariant for
         // the cast to succeed.
         injected = true;
         ((WidgetComponent) generatedComponent())
             .injectWidget((IconButtonSettingsVariant) UnsafeCasts.unsafeCast(this));
      }
   }
}
