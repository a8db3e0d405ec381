package cc.zenbefen.dashboard;

import com.zenbefen.android.R;

/**
 * Aliases for view ids in the generated R class.
 */
public final class DashboardViewIds {

    public static final int viewIdFirst = R.id.first_page;
    /** Font of the gauge's min and max labels where the text appearance gives no typeface. */
    public static final int textFont = R.font.default_font;
    /** Icon font of the RGB light widget's centre and slider icons. */
    public static final int iconFont = R.font.icon_font;
    public static final int viewIdSecond = R.id.second_page;
    public static final int viewIdThird = R.id.second_page_stub;
    public static final int viewIdFourth = R.id.widget_group_marker;

}
