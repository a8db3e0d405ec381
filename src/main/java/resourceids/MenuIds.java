package resourceids;

/**
 * Compile-time constants are inlined into callers, so changing one requires recompiling every
 * user.
 */
public final class MenuIds {

    public static final int stringId1 = 2131689472;

    public static final int stringId2 = 2131689501;

    /** The dashboard editor's toolbar (add, close). */
    public static final int widgetListMenu = com.zenbefen.android.R.menu.widget_list_edit;

    /** A toolbar's single save action (item R.id.submit): the organization name form. */
    public static final int submit = com.zenbefen.android.R.menu.org_name_submit;
}
