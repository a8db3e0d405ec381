/*
 * Assigns dependencies straight into fields of a MenuFragment, with one static method per field,
 * each selected by the argument's type. The method names do not always match the field they set:
 * setSettings fills logoUI and setPreferences fills navigationMenuFactory.
 */
package app.hilt.fragment4;

import cc.zenbefen.shell.NavigationMenuFactory;
import app.model.NavigationMenuLogoUI;
import com.zenbefen.android.model.additional.AppLinksData;
import com.zenbefen.android.model.additional.ZenbefenUI;

/**
 * Writes to the fields directly, so those MenuFragment fields must be visible to this package.
 */
public final class FragmentFieldSetter {

    public static void setAppLinksData(MenuFragment injectedObject, AppLinksData appLinksData) {
        injectedObject.appLinksData = appLinksData;
    }

    public static void setZenbefenUI(MenuFragment injectedObject, ZenbefenUI zenbefenUI) {
        injectedObject.zenbefenUI = zenbefenUI;
    }

    public static void setSettings(MenuFragment injectedObject, NavigationMenuLogoUI logoUI) {
        injectedObject.logoUI = logoUI;
    }

    public static void setPreferences(MenuFragment injectedObject, NavigationMenuFactory navigationMenuFactory) {
        injectedObject.navigationMenuFactory = navigationMenuFactory;
    }

}
