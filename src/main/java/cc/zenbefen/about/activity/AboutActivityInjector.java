/*
 * Component contract that injects dependencies into an AboutActivity instance.
 */
package cc.zenbefen.about.activity;

public interface AboutActivityInjector {

    void injectAboutActivity(AboutActivity activity);

}
