/*
 * Writes a PageCountLimit into a SettingsFragment's pageCountLimit field unchanged, null included.
 */
package app.fragment.injected;

import com.zenbefen.android.model.additional.PageCountLimit;

public final class PageLimitSetter {

    public static void setSettingsPageLimit(SettingsFragment pageCountFragment, PageCountLimit pageCountLimit) {
        pageCountFragment.pageCountLimit = pageCountLimit;
    }
}
