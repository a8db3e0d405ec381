/*
 * Holds the layout resources with the _ids2 suffix as constants under short names; the private
 * constructor keeps the class from being instantiated.
 */
package app.res.ids2;

import com.zenbefen.android.R;

/**
 * Layout resources.
 */
public final class Layouts {

    public static final int appBarStubList = R.layout.app_bar_stub_list_ids2;
    public static final int buttonAppBarList = R.layout.button_app_bar_list_ids2;
    public static final int illustrationForm = R.layout.illustration_form_ids2;
    public static final int progressList = R.layout.progress_list_ids2;
    public static final int refreshList = R.layout.refresh_list_ids2;
    public static final int tabbedFragment = R.layout.tabbed_fragment_ids2;

    private Layouts() {
    }
}
