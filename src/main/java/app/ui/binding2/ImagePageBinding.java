/*
 * Inflates or wraps the image page layout and resolves its children into typed final fields.
 * inflate builds the tree from LayoutIds.imagePage and passes it to bind. bind looks up ten
 * children by id in a fixed order and casts the root to CoordinatorLayout for both the root and
 * the coordinator field. Only after all of that does it construct the instance. The first id with
 * no matching descendant ends bind with a NullPointerException naming that id.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import cc.zenbefen.theme.material.ZenbefenImageIllustrationView;
import cc.zenbefen.theme.material.ZenbefenImageView;
import cc.zenbefen.theme.material.ZenbefenMaterialAppBarLayout;
import cc.zenbefen.theme.material.ZenbefenMaterialTextView;
import cc.zenbefen.theme.material.ZenbefenMaterialToolbar;

import app.provisioning2.LayoutIds;
import app.provisioning2.ViewIds;

/**
 * All fields are final and assigned once in the private constructor, which only bind calls, so
 * every instance holds non-null views.
 */
public final class ImagePageBinding {
    @NonNull
    private final CoordinatorLayout rootView;
    @NonNull
    public final Button button;
    @NonNull
    public final ZenbefenMaterialAppBarLayout appBarLayout;
    /**
     * Bound from ViewIds.imageIllustration.
     */
    @NonNull
    public final ZenbefenImageIllustrationView illustration;
    @NonNull
    public final ZenbefenImageView image;
    @NonNull
    public final ZenbefenMaterialTextView messageText;
    @NonNull
    public final ConstraintLayout container;
    @NonNull
    public final ScrollView scrollView;
    /**
     * Not looked up: this is the root view cast, the same object that getRoot returns.
     */
    @NonNull
    public final CoordinatorLayout coordinator;
    /**
     * Bound from ViewIds.header, so in this layout that id must be a Space or the cast fails.
     */
    @NonNull
    public final Space spacer;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final ZenbefenMaterialToolbar toolbar;

    private ImagePageBinding(@NonNull CoordinatorLayout rootView, @NonNull Button button,
            @NonNull ZenbefenMaterialAppBarLayout appBarLayout,
            @NonNull ZenbefenImageIllustrationView illustration, @NonNull ZenbefenImageView image,
            @NonNull ZenbefenMaterialTextView messageText, @NonNull ConstraintLayout container,
            @NonNull ScrollView scrollView, @NonNull CoordinatorLayout coordinator,
            @NonNull Space spacer, @NonNull TextView titleText,
            @NonNull ZenbefenMaterialToolbar toolbar) {
        this.rootView = rootView;
        this.button = button;
        this.appBarLayout = appBarLayout;
        this.illustration = illustration;
        this.image = image;
        this.messageText = messageText;
        this.container = container;
        this.scrollView = scrollView;
        this.coordinator = coordinator;
        this.spacer = spacer;
        this.titleText = titleText;
        this.toolbar = toolbar;
    }

    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ImagePageBinding bind(@NonNull View rootView) {
        // Each lookup breaks out with the id of the first missing view.
        int id;
        // A successful pass returns from inside the block, so a break is the only way to reach the
        // throw. For example, if ViewIds.messageText has no view, the first four lookups pass, the
        // fifth breaks with id equal to ViewIds.messageText, and only that id is reported.
        missingId: {
            id = ViewIds.button;
            Button button = (Button) ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            id = ViewIds.appBarLayout;
            ZenbefenMaterialAppBarLayout appBarLayout = (ZenbefenMaterialAppBarLayout) ViewBindings.findChildViewById(rootView, id);
            if (appBarLayout == null) {
                break missingId;
            }

            id = ViewIds.imageIllustration;
            ZenbefenImageIllustrationView illustration = (ZenbefenImageIllustrationView) ViewBindings.findChildViewById(rootView, id);
            if (illustration == null) {
                break missingId;
            }

            id = ViewIds.image;
            ZenbefenImageView image = (ZenbefenImageView) ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = ViewIds.messageText;
            ZenbefenMaterialTextView messageText = (ZenbefenMaterialTextView) ViewBindings.findChildViewById(rootView, id);
            if (messageText == null) {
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

            // A root that is not a CoordinatorLayout throws ClassCastException here, after the
            // earlier lookups have run.
            CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

            id = ViewIds.header;
            Space spacer = (Space) ViewBindings.findChildViewById(rootView, id);
            if (spacer == null) {
                break missingId;
            }

            id = ViewIds.titleText;
            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ViewIds.toolbar;
            ZenbefenMaterialToolbar toolbar = (ZenbefenMaterialToolbar) ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // coordinator fills both the root argument and the coordinator field.
            return new ImagePageBinding(coordinator, button, appBarLayout, illustration, image,
                    messageText, container, scrollView, coordinator, spacer, titleText, toolbar);
        }
        // getResourceName gives the package:type/entry name of the failed id, which makes the
        // exception message readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ImagePageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.imagePage, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
