/*
 * Component contract that injects dependencies into an AutomationActivity instance.
 */
package cc.zenbefen.automation.activity;

public interface AutomationListInjector {

    void injectAutomationList(AutomationActivity activity);
}
