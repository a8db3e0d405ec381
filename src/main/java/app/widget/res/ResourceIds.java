/*
 * Re-exports view ids from the app's R class as constants, so code can find views by id without
 * naming R: toolbars, containers, titles, messages, progress, buttons, images and a web view. Each
 * value is R's id unchanged, so a constant here and the R.id entry of the same name always refer
 * to the same view.
 */
package app.widget.res;

import com.zenbefen.android.R;

/**
 * View ids.
 */
public final class ResourceIds {

    public static final int LOGO = R.id.LOGO;
    public static final int actionButton = R.id.actionButton;
    public static final int actionText = R.id.actionText;
    public static final int appBarLayout = R.id.appBarLayout;
    public static final int backIcon = R.id.backIcon;
    public static final int closeIcon = R.id.closeIcon;
    public static final int container = R.id.container;
    public static final int content = R.id.content;
    public static final int firstContainer = R.id.firstContainer;
    public static final int icon = R.id.icon;
    public static final int illustration = R.id.illustration;
    public static final int image = R.id.image;
    public static final int menuIcon = R.id.menuIcon;
    public static final int message = R.id.message;
    public static final int progressIndicator = R.id.progressIndicator;
    public static final int secondContainer = R.id.secondContainer;
    public static final int secondaryButton = R.id.secondaryButton;
    public static final int secondaryImage = R.id.secondaryImage;
    public static final int spacer = R.id.spacer;
    public static final int subtitle = R.id.subtitle;
    public static final int title = R.id.title;
    public static final int toolbar = R.id.toolbar;
    public static final int webView = R.id.webView;

    /**
     * Private so no instance is made; the class only carries constants.
     */
    private ResourceIds() {
    }
}
