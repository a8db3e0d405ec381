/*
 * Assigns the given FirstTimeExperienceHost to the page list activity's firstTimeExperienceHost
 * field; null is stored unchanged.
 */
package cc.zenbefen.constructor.activity;

import app.callbacks.FirstTimeExperienceHost;

public final class PageListFieldInjector {

    public static void injectPageListSetting(PageListActivity activity, FirstTimeExperienceHost firstTimeExperienceHost) {
        activity.firstTimeExperienceHost = firstTimeExperienceHost;
    }

}
