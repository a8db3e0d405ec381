/*
 * Assigns the supplied AppLinksData directly to the activity's appLinksData field.
 */
package cc.zenbefen.about.activity;

import com.zenbefen.android.model.additional.AppLinksData;

public final class AboutActivityFieldInjector {

    public static void injectAppLinks(AboutActivity activity, AppLinksData appLinksData) {
        activity.appLinksData = appLinksData;
    }

}
