/*
 * Injection entry point that InjectedActivity casts its generated component to.
 */
package automation.dialog;

public interface ActivityInjector {
    void inject(SelectAutomationTypeDialog activity);
}
