package app.automation.list2;

/**
 * Component entry point that injects fields into the automations tab's fragments.
 */
public interface AutomationListInjector {

    void inject(AutomationListFragment fragment);

    void inject(AutomationListFragment2 fragment);
}
