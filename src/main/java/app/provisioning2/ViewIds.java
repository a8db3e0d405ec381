/*
 * Copies R.id values into named constants for the provisioning2 package, in a holder that cannot
 * be instantiated. An R.id value names an id, not a view: the same id can be declared in many
 * layouts, and a lookup such as findViewById finds it only inside the view tree it is called on,
 * and only where a layout declares it. Renaming an android:id in XML renames its R field, and the
 * matching field here then fails to compile.
 */
package app.provisioning2;

import com.zenbefen.android.R;

/**
 * View ids of the provisioning part's screens, taken from R.
 */
public final class ViewIds {
    /** The screen-filling fragment container of an activity (layout fragment_host). */
    public static final int container = R.id.container;
    /** The container a screen fragment puts its child fragment in. */
    public static final int fragmentContainer = R.id.fragment_container;

    /**
     * Private, so no instance can be made outside this class.
     */
    private ViewIds() {
    }

    /**
     * From here the fields follow the ASCII order of their names, upper case first; position has
     * no effect on the values.
     */
    public static final int A = R.id.A;
    public static final int F = R.id.F;
    public static final int G = R.id.G;
    public static final int K = R.id.K;
    public static final int P = R.id.P;
    public static final int S = R.id.S;
    public static final int X = R.id.X;
    public static final int a0 = R.id.a0;
    /**
     * actionButton and actionButtonId are separate names and so separate ids; a view declared with
     * one is not found by the other. The same holds for each pair below that differs only by an Id
     * or Alt suffix, such as primaryButton, primaryButtonId and primaryButtonAltId.
     */
    public static final int actionButton = R.id.actionButton;
    public static final int actionButtonId = R.id.actionButtonId;
    public static final int additionalButton = R.id.additionalButton;
    public static final int alternativeButton = R.id.alternativeButton;
    public static final int animationViewId = R.id.animationViewId;
    public static final int appBar = R.id.appBar;
    public static final int appBarLayout = R.id.appBarLayout;
    public static final int appBarLayoutId = R.id.appBarLayoutId;
    public static final int auxiliaryButton = R.id.auxiliaryButton;
    public static final int b0 = R.id.b0;
    public static final int bodyText = R.id.bodyText;
    public static final int button = R.id.button;
    public static final int buttonsLayout = R.id.buttonsLayout;
    public static final int caption = R.id.caption;
    public static final int contactsButton = R.id.contactsButton;
    public static final int contactsLayout = R.id.contactsLayout;
    public static final int contactsSecondaryButton = R.id.contactsSecondaryButton;
    public static final int contentGroup = R.id.contentGroup;
    public static final int contentLayout = R.id.contentLayout;
    public static final int contentLayoutId = R.id.contentLayoutId;
    public static final int d = R.id.d;
    public static final int e = R.id.e;
    public static final int f = R.id.f;
    public static final int firstButton = R.id.firstButton;
    public static final int firstIcon = R.id.firstIcon;
    public static final int header = R.id.header;
    public static final int headerText = R.id.headerText;
    public static final int heading = R.id.heading;
    public static final int headlineText = R.id.headlineText;
    public static final int iconButton = R.id.iconButton;
    public static final int iconIllustration = R.id.iconIllustration;
    /**
     * A name ending in Image, Icon or View carries no type: each constant is only an int, and the
     * view's class is fixed by the layout that declares the id.
     */
    public static final int iconImage = R.id.iconImage;
    public static final int iconPrimaryButton = R.id.iconPrimaryButton;
    public static final int iconSecondaryButton = R.id.iconSecondaryButton;
    public static final int iconView = R.id.iconView;
    /**
     * This is a view id; LayoutIds.illustration is a layout id with the same field name, and the
     * two are different resource types, not interchangeable.
     */
    public static final int illustration = R.id.illustration;
    public static final int illustrationId = R.id.illustrationId;
    public static final int illustrationPrimaryButton = R.id.illustrationPrimaryButton;
    public static final int illustrationSecondaryButton = R.id.illustrationSecondaryButton;
    public static final int illustrationTextButton = R.id.illustrationTextButton;
    public static final int illustrationView = R.id.illustrationView;
    public static final int illustrationViewId = R.id.illustrationViewId;
    public static final int image = R.id.image;
    public static final int imageIllustration = R.id.imageIllustration;
    public static final int imageIllustrationId = R.id.imageIllustrationId;
    public static final int imageView = R.id.imageView;
    public static final int inputIllustration = R.id.inputIllustration;
    public static final int inputLayout = R.id.inputLayout;
    public static final int itemList = R.id.itemList;
    public static final int itemsRecycler = R.id.itemsRecycler;
    public static final int k0 = R.id.k0;
    public static final int l = R.id.l;
    public static final int l0 = R.id.l0;
    public static final int labelText = R.id.labelText;
    public static final int leadingButton = R.id.leadingButton;
    public static final int leadingIconId = R.id.leadingIconId;
    public static final int m0 = R.id.m0;
    public static final int messageText = R.id.messageText;
    public static final int n0 = R.id.n0;
    public static final int o0 = R.id.o0;
    public static final int p0 = R.id.p0;
    public static final int primaryButton = R.id.primaryButton;
    public static final int primaryButtonAltId = R.id.primaryButtonAltId;
    public static final int primaryButtonId = R.id.primaryButtonId;
    /**
     * progressButton, progressIndicator and progressLayout are separate ids; findViewById returns
     * null for any of them that the searched layout does not declare.
     */
    public static final int progressButton = R.id.progressButton;
    public static final int progressIndicator = R.id.progressIndicator;
    public static final int progressLayout = R.id.progressLayout;
    public static final int q0 = R.id.q0;
    public static final int r0 = R.id.r0;
    /**
     * recyclerView, itemsRecycler, itemList and refreshableList are four distinct ids; a lookup by
     * one of them works only with layouts that declare that one.
     */
    public static final int recyclerView = R.id.recyclerView;
    public static final int refreshableList = R.id.refreshableList;
    public static final int s0 = R.id.s0;
    public static final int scrollView = R.id.scrollView;
    public static final int scrollViewId = R.id.scrollViewId;
    public static final int secondButton = R.id.secondButton;
    public static final int secondIcon = R.id.secondIcon;
    public static final int secondIconIllustrationId = R.id.secondIconIllustrationId;
    public static final int secondIconView = R.id.secondIconView;
    public static final int secondImage = R.id.secondImage;
    public static final int secondaryButton = R.id.secondaryButton;
    public static final int secondaryButtonId = R.id.secondaryButtonId;
    public static final int space = R.id.space;
    public static final int spacer = R.id.spacer;
    public static final int spacerId = R.id.spacerId;
    public static final int subtitle = R.id.subtitle;
    public static final int subtitleText = R.id.subtitleText;
    public static final int subtitleTextId = R.id.subtitleTextId;
    public static final int swipeRefresh = R.id.swipeRefresh;
    public static final int title = R.id.title;
    public static final int titleText = R.id.titleText;
    public static final int titleTextId = R.id.titleTextId;
    /**
     * toolbar and toolbarId, like the other Id-suffixed pairs, resolve to different values, so
     * moving a layout from one name to the other needs the lookup changed too.
     */
    public static final int toolbar = R.id.toolbar;
    public static final int toolbarId = R.id.toolbarId;
    /**
     * leadingButton, leadingIconId, trailingButton and trailingIconId are four separate ids that
     * share no value.
     */
    public static final int trailingButton = R.id.trailingButton;
    public static final int trailingIconId = R.id.trailingIconId;
    public static final int v0 = R.id.v0;
    public static final int w0 = R.id.w0;
    public static final int x0 = R.id.x0;
    public static final int y = R.id.y;
    public static final int z = R.id.z;
}
