package app.automation.list2;

import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base of the automation editor's list fragment: injects AutomationFragment through
 * AutomationFragmentInjector when it attaches.
 */
public abstract class SignUpActionListener extends AutomationHiltFragment {

   SignUpActionListener() {}

   @Override
   protected void inject(Object component) {
      ((AutomationFragmentInjector) component).injectAutomationFragment((AutomationFragment) UnsafeCasts.unsafeCast(this));
   }
}
