package app.automation.list2;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.device.fragment.OrientationAwareFragment;
import app.ui.layout.LayoutStrategy;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

/**
 * The Hilt base that the automation list's fragments share (BaseFragment, BaseListFragment,
 * SignUpActionListener): the fragment component and its context; each subclass hands itself to
 * its injector in {@link #inject}. A layout strategy for the orientation is optional (none here).
 */
public abstract class AutomationHiltFragment extends OrientationAwareFragment implements GeneratedComponentManager {
   private final Object componentLock = new Object();
   /**
    * Volatile so the double-checked creation below publishes a fully built manager to other
    * threads.
    */
   private volatile FragmentComponentManager componentManagerInstance;

   private ContextWrapper componentContext;
   private boolean contextAttached;

   AutomationHiltFragment() {}

   /** Hands this fragment to the generated component for member injection. */
   protected abstract void inject(Object component);

   @Override
   protected LayoutStrategy createOrientationHelper() {
      return null;
   }

   /**
    * Wraps the context only once; later calls keep the first wrapper.
    */
   private void initComponentContext() {
      if (componentContext == null) {
         componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
         contextAttached = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
      }
   }

   @Override
   public final Object generatedComponent() {
      return componentManager().generatedComponent();
   }

   /**
    * Double-checked locking: the component manager is created at most once.
    */
   public final FragmentComponentManager componentManager() {
      if (componentManagerInstance == null) {
         synchronized (componentLock) {
            if (componentManagerInstance == null) {
               componentManagerInstance = createComponentManager();
            }
         }
      }
      return componentManagerInstance;
   }

   protected FragmentComponentManager createComponentManager() {
      return new FragmentComponentManager(this);
   }

   private boolean injected = false;

   /**
    * The flag is set before injecting, so a throwing injection is never retried.
    */
   protected void injectOnce() {
      if (!injected) {
         injected = true;
         // Hands this fragment to the generated component for member injection, only once.
         inject(generatedComponent());
      }
   }

   @Override
   public Context getContext() {
      // Returns null before attach unless an early context was recorded.
      if (super.getContext() == null && !contextAttached) {
         return null;
      }
      initComponentContext();
      return componentContext;
   }

   @Override
   public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      ViewModelProvider.Factory defaultFactory =
              super.getDefaultViewModelProviderFactory();
      // Wraps the default factory so view models can come from the component.
      return DefaultViewModelFactories.getFragmentFactory(this, defaultFactory);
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
      // Inflated views see the component-aware context.
      return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
   }

   @Override
   public void onAttach(Activity activity) {
      super.onAttach(activity);
      // Read before initComponentContext so the check compares against the context from an earlier
      // attach.
      ContextWrapper wrappedContext = componentContext;
      // A second attach must reach the same activity; a retained fragment fails here.
      Preconditions.checkState(
              wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity,
              "onAttach called multiple times with different Context! "
                      + "Hilt Fragments should not be retained.");
      initComponentContext();
      injectOnce();
   }
}
