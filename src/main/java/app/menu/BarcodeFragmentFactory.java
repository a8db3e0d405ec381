/*
 * Exposes R.id view ids as named int constants in app.menu, so callers can refer to them from this
 * class. The class holds only constants and is never instantiated.
 */
package app.menu;

import com.zenbefen.android.R;

/**
 * View ids.
 */
public final class BarcodeFragmentFactory {

    public static final int appBarLayout = R.id.appBarLayout;
    public static final int container = R.id.container;
    public static final int contentContainer = R.id.contentContainer;
    public static final int dashboardLayout = R.id.dashboardLayout;
    public static final int fragmentContainer = R.id.fragmentContainer;
    public static final int illustration = R.id.illustration;
    public static final int progressIndicator = R.id.progressIndicator;
    public static final int stub = R.id.stub;
    public static final int subtitle = R.id.subtitle;
    public static final int title = R.id.title;
    public static final int toolbar = R.id.toolbar;

    /**
     * Private, so no instance can be created from outside.
     */
    private BarcodeFragmentFactory() {
    }
}
