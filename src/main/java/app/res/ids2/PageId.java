/*
 * Holds the drawable ids of the page tab icons and the string ids of the page titles; the class
 * only holds constants and can't be instantiated.
 */
package app.res.ids2;

import com.zenbefen.android.R;

/**
 * Resources of the device pages and the automation status list.
 */
public final class PageId {
    /**
     * Drawables come first, then strings; the names ending in Res hold string ids.
     */
    public static final int defaultTabIcon = R.drawable.default_tab_icon;
    public static final int deviceInfoTabIcon = R.drawable.device_info_tab_icon;
    public static final int errorTitleRes = R.string.page_error_title;
    public static final int emptyTitleRes = R.string.page_empty_title;
    public static final int switchTitleRes = R.string.page_switch_title;
    public static final int switchSubtitleRes = R.string.page_switch_subtitle;
    public static final int headerTitleRes = R.string.page_header_title;

    private PageId() {
    }
}
