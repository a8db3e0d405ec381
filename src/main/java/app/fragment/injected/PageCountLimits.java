/*
 * Writes a PageCountLimit into a PageCountFragment's pageCountLimit field unchanged, null
 * included.
 */
package app.fragment.injected;

import com.zenbefen.android.model.additional.PageCountLimit;

public final class PageCountLimits {

    public static void setPageCountLimit(PageCountFragment pageCountFragment, PageCountLimit pageCountLimit) {
        pageCountFragment.pageCountLimit = pageCountLimit;
    }
}
