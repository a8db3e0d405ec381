/*
 * Holds view ids from R.id as constants, sorted by name, for layouts that reach them through this
 * class; the private constructor keeps it from being instantiated.
 */
package app.res.ids3;

import com.zenbefen.android.R;

/**
 * View ids.
 */
public final class LayoutIds {

    /**
     * Each constant copies the R.id field of the same name, so renaming an id in a layout needs
     * the matching change here.
     */
    public static final int actionButton = R.id.actionButton;
    /**
     * appBar, button, container, fragmentContainer, illustration, scrollView, textInput and
     * toolbar hold the same R.id values as their namesakes in app.res.ids2.Ids.
     */
    public static final int appBar = R.id.appBar;
    public static final int body = R.id.body;
    public static final int bodyText = R.id.bodyText;
    public static final int bottomFragment = R.id.bottomFragment;
    public static final int button = R.id.button;
    public static final int caption = R.id.caption;
    public static final int checkBox = R.id.checkBox;
    /**
     * Names keep the id's own spelling, so checkboxSecondaryButton and checkBox differ in case
     * just as their ids do.
     */
    public static final int checkboxSecondaryButton = R.id.checkboxSecondaryButton;
    public static final int confirmButton = R.id.confirmButton;
    public static final int contactsLayout = R.id.contactsLayout;
    public static final int container = R.id.container;
    public static final int description = R.id.description;
    public static final int disabledLayout = R.id.disabledLayout;
    public static final int enabledLayout = R.id.enabledLayout;
    /**
     * firstButton and secondButton form one pair of ids, primaryButton and secondaryButton
     * another.
     */
    public static final int firstButton = R.id.firstButton;
    public static final int footer = R.id.footer;
    public static final int footerText = R.id.footerText;
    public static final int formButton = R.id.formButton;
    public static final int formLayout = R.id.formLayout;
    public static final int fragmentContainer = R.id.fragmentContainer;
    public static final int frame = R.id.frame;
    public static final int headerText = R.id.headerText;
    public static final int headline = R.id.headline;
    public static final int iconButton = R.id.iconButton;
    public static final int iconScreenButton = R.id.iconScreenButton;
    public static final int illustration = R.id.illustration;
    public static final int illustrationButton = R.id.illustrationButton;
    public static final int illustrationSecondButton = R.id.illustrationSecondButton;
    public static final int image = R.id.image;
    public static final int inputLayout = R.id.inputLayout;
    public static final int insetsLayout = R.id.insetsLayout;
    public static final int label = R.id.label;
    public static final int messageText = R.id.messageText;
    public static final int passwordFormButton = R.id.passwordFormButton;
    public static final int passwordFormSecondButton = R.id.passwordFormSecondButton;
    public static final int passwordInput = R.id.passwordInput;
    public static final int pickerLayout = R.id.pickerLayout;
    public static final int primaryButton = R.id.primaryButton;
    public static final int primaryInputLayout = R.id.primaryInputLayout;
    public static final int primaryText = R.id.primaryText;
    public static final int progressIndicator = R.id.progressIndicator;
    public static final int progressLayout = R.id.progressLayout;
    public static final int scrollView = R.id.scrollView;
    public static final int secondButton = R.id.secondButton;
    public static final int secondaryButton = R.id.secondaryButton;
    public static final int secondaryInputLayout = R.id.secondaryInputLayout;
    public static final int secondaryText = R.id.secondaryText;
    public static final int spacer = R.id.spacer;
    public static final int submitButton = R.id.submitButton;
    public static final int subtitle = R.id.subtitle;
    public static final int subtitleText = R.id.subtitleText;
    public static final int text = R.id.text;
    public static final int textInput = R.id.textInput;
    public static final int textLayoutButton = R.id.textLayoutButton;
    public static final int textView = R.id.textView;
    public static final int title = R.id.title;
    public static final int titleText = R.id.titleText;
    public static final int toolbar = R.id.toolbar;
    /**
     * topFragment and bottomFragment are two separate ids, so code that uses both can reach each
     * one on its own.
     */
    public static final int topFragment = R.id.topFragment;
    public static final int twoTextButton = R.id.twoTextButton;
    public static final int warningLayout = R.id.warningLayout;

    /**
     * The class only holds constants.
     */
    private LayoutIds() {
    }
}
