package cc.zenbefen.constructor.activity;

/**
 * Component entry point that injects fields into a group template activity.
 */
public interface GroupTemplateInjector {

    void injectGroupTemplateActivity(GroupTemplateActivity activity);

}
