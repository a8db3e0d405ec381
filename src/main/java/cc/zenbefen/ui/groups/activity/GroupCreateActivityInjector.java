/*
 * The injection call that the activity component must offer for GroupCreateActivity.
 */
package cc.zenbefen.ui.groups.activity;

public interface GroupCreateActivityInjector {
    void injectGroupCreateActivity(GroupCreateActivity groupCreateActivity);
}
