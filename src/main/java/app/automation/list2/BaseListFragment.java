package app.automation.list2;

import dagger.hilt.internal.UnsafeCasts;
import app.ui.layout.LayoutStrategy;

/**
 * Hilt base of the automations tab: injects AutomationListFragment2 through AutomationListInjector,
 * and lays the list out by the strategy the tab gives (getSwipeHelper) for the orientation.
 */
public abstract class BaseListFragment extends AutomationHiltFragment {

   BaseListFragment() {}

   public abstract LayoutStrategy getSwipeHelper();

   @Override
   protected LayoutStrategy createOrientationHelper() {
      return getSwipeHelper();
   }

   @Override
   protected void inject(Object component) {
      ((AutomationListInjector) component).inject((AutomationListFragment2) UnsafeCasts.unsafeCast(this));
   }
}
