/*
 * Extends GroupFragment with its own fragment-bound context wrapper, and replaces injectOnce so
 * that this object is injected through InjectorH as an InjectTargetFragment. Both onAttach
 * overloads build the wrapper first and then inject. getContext and the layout inflater hand out
 * contexts that wrap this fragment.
 */
package ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

import dagger.hilt.android.flags.FragmentGetContextFix;

public abstract class ComponentFragmentBaseC extends GroupFragment {
   /**
    * These are private to this class, so they sit alongside any context fields GroupFragment keeps
    * rather than replacing them.
    */
   private ContextWrapper componentContext2;

   /**
    * Holds the FragmentGetContextFix disabled flag; when it is true, getContext keeps returning
    * the wrapper after the host context becomes null.
    */
   private boolean contextAttached2;

   private void initComponentContext() {
      if (componentContext2 == null) {
         componentContext2 = FragmentComponentManager.createContextWrapper(super.getContext(), this);
         contextAttached2 = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
      }
   }

   /**
    * This is set before the inject call, so an inject that throws is not retried on later calls.
    */
   private boolean injected14 = false;

   /**
    * Does not call super.injectOnce, so every injectOnce call on this object runs this body. The
    * unsafe cast needs this object to implement GeneratedComponentManager, or it fails.
    */
   @Override
   protected void injectOnce() {
      if (!injected14) {
         injected14 = true;
         // Hands this fragment to the generated component for member injection, only once.
         ((InjectorH) ((GeneratedComponentManager) UnsafeCasts.unsafeCast(this)).generatedComponent())
                 .inject((InjectTargetFragment) UnsafeCasts.unsafeCast(this));
      }
   }

   @Override
   public Context getContext() {
      // Before the first attach both tests hold and null is returned. contextAttached can only be
      // true once the wrapper exists.
      if (super.getContext() == null && !contextAttached2) {
         return null;
      }
      initComponentContext();
      return componentContext2;
   }

   @Override
   public void onAttach(Context context) {
      super.onAttach(context);
      initComponentContext();
      injectOnce();
   }

   @Override
   public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
      LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
      // Views inflated through the clone get a context that wraps this fragment.
      return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
   }

   @Override
   public void onAttach(Activity activity) {
      super.onAttach(activity);
      ContextWrapper wrappedContext = componentContext2;
      // A null wrapper means this is the first attach and passes. A wrapper that is already tied
      // to a different activity fails with the message below.
      Preconditions.checkState(
              wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity,
              "onAttach called multiple times with different Context! "
                      + "Hilt Fragments should not be retained.");
      initComponentContext();
      injectOnce();
   }
}
