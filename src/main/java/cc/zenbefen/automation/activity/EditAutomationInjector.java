/*
 * Component contract that injects dependencies into an EditAutomationActivity instance.
 */
package cc.zenbefen.automation.activity;

public interface EditAutomationInjector {

    void injectEditAutomationActivity(EditAutomationActivity activity);
}
