/*
 * Inflates or wraps the progress page layout and resolves its children into typed final fields.
 * inflate builds the tree from LayoutIds.progressPage and passes it to bind. bind runs thirteen id
 * lookups in a fixed order and casts the root to CoordinatorLayout. It constructs the instance
 * only when every view is found. The two text fields are crossed against their id names: titleText
 * comes from ViewIds.headlineText and subtitleText from ViewIds.titleText. The first missing id
 * ends bind with a NullPointerException that names it.
 */
package app.ui.binding2;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import cc.zenbefen.theme.material.ZenbefenIconIllustrationView;
import cc.zenbefen.theme.material.ZenbefenMaterialAppBarLayout;
import cc.zenbefen.theme.material.ZenbefenMaterialIconView;
import cc.zenbefen.theme.material.ZenbefenMaterialToolbar;

import app.provisioning2.LayoutIds;
import app.provisioning2.ViewIds;

import com.google.android.material.progressindicator.CircularProgressIndicator;

/**
 * Fields are final and set once by the private constructor, which only bind calls, so an instance
 * never holds a null view.
 */
public final class ProgressPageBinding {
    @NonNull
    private final CoordinatorLayout rootView;
    /**
     * Bound from ViewIds.progressButton.
     */
    @NonNull
    public final Button button;
    @NonNull
    public final ZenbefenMaterialAppBarLayout appBarLayout;
    /**
     * A ConstraintLayout Group; visibility set on it applies to the views it references.
     */
    @NonNull
    public final Group contentGroup;
    @NonNull
    public final ZenbefenMaterialIconView firstIcon;
    @NonNull
    public final ZenbefenMaterialIconView secondIcon;
    @NonNull
    public final ConstraintLayout container;
    @NonNull
    public final ScrollView scrollView;
    /**
     * The root view cast, not looked up; the same object as rootView.
     */
    @NonNull
    public final CoordinatorLayout coordinator;
    @NonNull
    public final CircularProgressIndicator progressIndicator;
    /**
     * Bound from ViewIds.header, so that id must be a ZenbefenIconIllustrationView in this layout.
     */
    @NonNull
    public final ZenbefenIconIllustrationView illustration;
    @NonNull
    public final Space spacer;
    /**
     * Bound from ViewIds.headlineText, not ViewIds.titleText.
     */
    @NonNull
    public final TextView titleText;
    /**
     * Bound from ViewIds.titleText, so code that wants the view with the titleText id must use
     * this field.
     */
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final ZenbefenMaterialToolbar toolbar;

    private ProgressPageBinding(@NonNull CoordinatorLayout rootView, @NonNull Button button,
            @NonNull ZenbefenMaterialAppBarLayout appBarLayout, @NonNull Group contentGroup,
            @NonNull ZenbefenMaterialIconView firstIcon, @NonNull ZenbefenMaterialIconView secondIcon,
            @NonNull ConstraintLayout container, @NonNull ScrollView scrollView,
            @NonNull CoordinatorLayout coordinator,
            @NonNull CircularProgressIndicator progressIndicator,
            @NonNull ZenbefenIconIllustrationView illustration, @NonNull Space spacer,
            @NonNull TextView titleText, @NonNull TextView subtitleText,
            @NonNull ZenbefenMaterialToolbar toolbar) {
        this.rootView = rootView;
        this.button = button;
        this.appBarLayout = appBarLayout;
        this.contentGroup = contentGroup;
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
        this.container = container;
        this.scrollView = scrollView;
        this.coordinator = coordinator;
        this.progressIndicator = progressIndicator;
        this.illustration = illustration;
        this.spacer = spacer;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.toolbar = toolbar;
    }

    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ProgressPageBinding bind(@NonNull View rootView) {
        // Each lookup breaks out with the id of the first missing view.
        int id;
        // Success returns from inside the block, so only a break reaches the throw, with id left
        // at the failed lookup. For example, if ViewIds.progressIndicator is absent, the seven
        // lookups before it pass and the root cast succeeds; the eighth lookup then breaks and
        // that id is reported. Any later missing ids stay unreported until it is present.
        missingId: {
            id = ViewIds.progressButton;
            Button button = (Button) ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            id = ViewIds.appBarLayout;
            ZenbefenMaterialAppBarLayout appBarLayout = (ZenbefenMaterialAppBarLayout) ViewBindings.findChildViewById(rootView, id);
            if (appBarLayout == null) {
                break missingId;
            }

            id = ViewIds.contentGroup;
            Group contentGroup = (Group) ViewBindings.findChildViewById(rootView, id);
            if (contentGroup == null) {
                break missingId;
            }

            id = ViewIds.firstIcon;
            ZenbefenMaterialIconView firstIcon = (ZenbefenMaterialIconView) ViewBindings.findChildViewById(rootView, id);
            if (firstIcon == null) {
                break missingId;
            }

            id = ViewIds.secondIcon;
            ZenbefenMaterialIconView secondIcon = (ZenbefenMaterialIconView) ViewBindings.findChildViewById(rootView, id);
            if (secondIcon == null) {
                break missingId;
            }

            id = ViewIds.container;
            ConstraintLayout container = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = ViewIds.scrollView;
            ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            // A root of any other type throws ClassCastException here, after seven lookups have
            // already run.
            CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

            id = ViewIds.progressIndicator;
            CircularProgressIndicator progressIndicator = (CircularProgressIndicator) ViewBindings.findChildViewById(rootView, id);
            if (progressIndicator == null) {
                break missingId;
            }

            id = ViewIds.header;
            ZenbefenIconIllustrationView illustration = (ZenbefenIconIllustrationView) ViewBindings.findChildViewById(rootView, id);
            if (illustration == null) {
                break missingId;
            }

            id = ViewIds.spacer;
            Space spacer = (Space) ViewBindings.findChildViewById(rootView, id);
            if (spacer == null) {
                break missingId;
            }

            // The lookup for ViewIds.headlineText fills the local titleText, and the next one
            // fills subtitleText from ViewIds.titleText; the constructor keeps that pairing.
            id = ViewIds.headlineText;
            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ViewIds.titleText;
            TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = ViewIds.toolbar;
            ZenbefenMaterialToolbar toolbar = (ZenbefenMaterialToolbar) ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // coordinator is passed as both the root and the coordinator field.
            return new ProgressPageBinding(coordinator, button, appBarLayout, contentGroup,
                    firstIcon, secondIcon, container, scrollView, coordinator, progressIndicator,
                    illustration, spacer, titleText, subtitleText, toolbar);
        }
        // getResourceName turns the failed int id into its package:type/entry name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ProgressPageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.progressPage, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
