/*
 * Component contract that injects dependencies into a CreateAutomationActivity instance.
 */
package cc.zenbefen.automation.activity;

public interface CreateAutomationInjector {

    void injectCreateAutomationActivity(CreateAutomationActivity activity);
}
