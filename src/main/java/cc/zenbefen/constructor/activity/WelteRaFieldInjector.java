/*
 * Static setters that each write one dependency into a WelteRaActivity field. Each touches only
 * its own field, so the calls are independent of each other and may run in any order.
 */
package cc.zenbefen.constructor.activity;

import com.zenbefen.android.model.additional.DeveloperMode;

import weltera.factory.GroupTemplateFactory;
import weltera.factory.TileTemplateFactory;

public final class WelteRaFieldInjector {

    public static void injectDeveloperMode(WelteRaActivity activity, DeveloperMode developerMode) {
        activity.developerMode = developerMode;
    }

    /**
     * Sets groupTemplateFactory; the tile template factory is set separately by
     * injectWelteRaHelper.
     */
    public static void injectWelteRaSetting(WelteRaActivity activity, GroupTemplateFactory groupTemplateFactory) {
        activity.groupTemplateFactory = groupTemplateFactory;
    }

    public static void injectWelteRaHelper(WelteRaActivity activity, TileTemplateFactory tileTemplateFactory) {
        activity.tileTemplateFactory = tileTemplateFactory;
    }

}
