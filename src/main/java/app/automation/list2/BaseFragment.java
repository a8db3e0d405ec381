package app.automation.list2;

import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base of the automations sort menu: injects AutomationListFragment through
 * AutomationListInjector.
 */
public abstract class BaseFragment extends AutomationHiltFragment {

   BaseFragment() {}

   @Override
   protected void inject(Object component) {
      ((AutomationListInjector) component).inject((AutomationListFragment) UnsafeCasts.unsafeCast(this));
   }
}
