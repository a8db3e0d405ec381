/*
 * The injection call that the activity component must offer for GroupEditActivity.
 */
package cc.zenbefen.ui.groups.activity;

public interface GroupEditActivityInjector {
    void injectGroupEditActivity(GroupEditActivity groupEditActivity);
}
