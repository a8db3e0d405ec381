package app.automation.list2;

/**
 * Component entry point that injects fields into the automation editor's list fragment.
 */
public interface AutomationFragmentInjector {

    void injectAutomationFragment(AutomationFragment fragment);
}
