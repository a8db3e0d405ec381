/*
 * Copies R.layout ids into named constants for the provisioning2 package, in a holder that cannot
 * be instantiated. Each value is the int that R assigns, so a constant refers to the same layout
 * as its R field. Renaming a layout file renames its R field, and the matching field here then
 * fails to compile.
 */
package app.provisioning2;

import com.zenbefen.android.R;

/**
 * Layout ids of the provisioning part's screens, taken from R.
 */
public final class LayoutIds {
    /** A fragment container that is itself the whole screen. */
    public static final int fragmentHost = R.layout.fragment_host;
    /** The form screen of FragmentHostBinding2: app bar, scrolling content, bottom button. */
    public static final int fragmentHostForm = R.layout.fragment_host_form;

    /**
     * Private, so no instance can be made outside this class.
     */
    private LayoutIds() {
    }

    /**
     * From here the fields follow the alphabetical order of their names; position has no effect on
     * the values.
     */
    public static final int appBarButtonsRecycler = R.layout.app_bar_buttons_recycler;
    /**
     * Here and in materialText, progressList and recycler, the field name drops the resource's
     * _provisioning2_layoutids suffix, so a search for the layout file's name finds the longer
     * name.
     */
    public static final int appBarFragment = R.layout.app_bar_fragment_provisioning2_layoutids;
    public static final int appBarFragmentVariant = R.layout.app_bar_fragment_variant;
    public static final int appBarRecycler = R.layout.app_bar_recycler_provisioning2_layoutids;
    /**
     * contacts, contactsPage and contactsProgress are three separate layout files, each with its
     * own R name.
     */
    public static final int contacts = R.layout.contacts;
    public static final int contactsPage = R.layout.contacts_page;
    public static final int contactsProgress = R.layout.contacts_progress;
    public static final int formScreen = R.layout.form_screen;
    public static final int iconAppBarScroll = R.layout.icon_app_bar_scroll;
    public static final int iconButtons = R.layout.icon_buttons;
    public static final int iconPage = R.layout.icon_page;
    public static final int iconScreenId = R.layout.icon_screen_id;
    public static final int iconText = R.layout.icon_text;
    public static final int illustration = R.layout.illustration;
    public static final int illustrationPage = R.layout.illustration_page;
    public static final int illustrationText = R.layout.illustration_text;
    public static final int imagePage = R.layout.image_page;
    public static final int list = R.layout.list;
    public static final int lottieScreenId = R.layout.lottie_screen_id;
    public static final int materialButtonScreenId = R.layout.material_button_screen_id;
    public static final int materialText = R.layout.material_text_provisioning2_layoutids;
    public static final int progressList = R.layout.progress_list_provisioning2_layoutids;
    public static final int progressPage = R.layout.progress_page;
    public static final int recycler = R.layout.recycler_provisioning2_layoutids;
    public static final int recyclerImage = R.layout.recycler_image;
    public static final int recyclerPage = R.layout.recycler_page;
    public static final int s = R.layout.s;
    public static final int scrollIllustration = R.layout.scroll_illustration;
    public static final int t = R.layout.t;
    public static final int textInputPage = R.layout.text_input_page;
    public static final int u = R.layout.u;
    public static final int v = R.layout.v;
    public static final int w = R.layout.w;
}
