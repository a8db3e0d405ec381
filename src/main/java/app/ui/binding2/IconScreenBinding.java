/*
 * Holds typed references to the views of one inflated screen layout, so callers reach them without
 * repeated ID lookups. inflate builds the layout from LayoutIds.iconScreenId, optionally attaches
 * it to a parent, then hands the root to bind. bind looks up each required child by its ViewIds
 * constant and builds the immutable holder through the private constructor. If a required child is
 * absent, binding stops with a NullPointerException raised by throwMissing. The root must itself
 * be a CoordinatorLayout, and it is exposed both by getRoot and by the coordinatorLayout field.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import cc.zenbefen.theme.material.ZenbefenIconIllustrationView;
import cc.zenbefen.theme.material.ZenbefenMaterialAppBarLayout;
import cc.zenbefen.theme.material.ZenbefenMaterialIconView;
import cc.zenbefen.theme.material.ZenbefenMaterialToolbar;

import app.provisioning2.LayoutIds;
import app.provisioning2.ViewIds;
import androidx.viewbinding.ViewBindings;

/**
 * Instances come only from bind, so every looked-up field has passed a null check before the
 * object exists.
 */
public final class IconScreenBinding {
    public final Button primaryButton;
    public final Button secondaryButton;
    public final ZenbefenMaterialAppBarLayout appBarLayout;
    public final ZenbefenMaterialIconView leadingIcon;
    public final ZenbefenMaterialIconView trailingIcon;
    public final ConstraintLayout contentLayout;
    public final ScrollView scrollView;
    public final CoordinatorLayout coordinatorLayout;
    public final ZenbefenIconIllustrationView illustrationView;
    public final Space spacer;
    public final TextView titleText;
    public final TextView subtitleText;
    public final ZenbefenMaterialToolbar toolbar;

    /**
     * Private, so bind is the only way to build one; the same CoordinatorLayout arrives here as
     * both root and coordinatorLayout.
     */
    private IconScreenBinding(CoordinatorLayout root, Button primaryButton, Button secondaryButton,
            ZenbefenMaterialAppBarLayout appBarLayout, ZenbefenMaterialIconView leadingIcon, ZenbefenMaterialIconView trailingIcon,
            ConstraintLayout contentLayout, ScrollView scrollView, CoordinatorLayout coordinatorLayout,
            ZenbefenIconIllustrationView illustrationView, Space spacer, TextView titleText, TextView subtitleText,
            ZenbefenMaterialToolbar toolbar) {
        this.root = root;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.appBarLayout = appBarLayout;
        this.leadingIcon = leadingIcon;
        this.trailingIcon = trailingIcon;
        this.contentLayout = contentLayout;
        this.scrollView = scrollView;
        this.coordinatorLayout = coordinatorLayout;
        this.illustrationView = illustrationView;
        this.spacer = spacer;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.toolbar = toolbar;
    }

    /**
     * Set once in the constructor to the inflated or bound root view.
     */
    private final CoordinatorLayout root;

    /**
     * Returns the same object as the coordinatorLayout field, since bind passes one view for both.
     */
    public CoordinatorLayout getRoot() {
        return root;
    }

    /**
     * The layout is always inflated with attachToRoot false, so the returned view is the layout's
     * own root, which is what bind needs; parent is still passed so the root gets layout params
     * from it. When attachToParent is true, parent must be non-null or addView throws.
     */
    public static IconScreenBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.iconScreenId, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Children are looked up in a fixed order and the first missing one ends the call, so the
     * exception names only that first ID. The generic result of findChildViewById is cast to each
     * local's type, so a view of another class under an ID fails with ClassCastException rather
     * than returning null.
     */
    public static IconScreenBinding bind(View rootView) {
        // Reassigned before every lookup so each failure branch hands throwMissing the ID that was
        // just tried.
        int id;

        id = ViewIds.primaryButtonId;
        Button primaryButton = ViewBindings.findChildViewById(rootView, id);
        if (primaryButton == null) {
            return throwMissing(rootView, id);
        }

        id = ViewIds.secondaryButtonId;
        Button secondaryButton = ViewBindings.findChildViewById(rootView, id);
        if (secondaryButton == null) {
            return throwMissing(rootView, id);
        }

        id = ViewIds.appBarLayoutId;
        ZenbefenMaterialAppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
        if (appBarLayout == null) {
            return throwMissing(rootView, id);
        }

        id = ViewIds.leadingIconId;
        ZenbefenMaterialIconView leadingIcon = ViewBindings.findChildViewById(rootView, id);
        if (leadingIcon == null) {
            return throwMissing(rootView, id);
        }

        id = ViewIds.trailingIconId;
        ZenbefenMaterialIconView trailingIcon = ViewBindings.findChildViewById(rootView, id);
        if (trailingIcon == null) {
            return throwMissing(rootView, id);
        }

        id = ViewIds.contentLayoutId;
        ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
        if (contentLayout == null) {
            return throwMissing(rootView, id);
        }

        id = ViewIds.scrollViewId;
        ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
        if (scrollView == null) {
            return throwMissing(rootView, id);
        }

        // Not looked up: the root is the coordinator, so rootView must be a CoordinatorLayout or
        // this cast throws ClassCastException.
        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

        id = ViewIds.illustrationViewId;
        ZenbefenIconIllustrationView illustrationView = ViewBindings.findChildViewById(rootView, id);
        if (illustrationView == null) {
            return throwMissing(rootView, id);
        }

        id = ViewIds.spacerId;
        Space spacer = ViewBindings.findChildViewById(rootView, id);
        if (spacer == null) {
            return throwMissing(rootView, id);
        }

        id = ViewIds.titleTextId;
        TextView titleText = ViewBindings.findChildViewById(rootView, id);
        if (titleText == null) {
            return throwMissing(rootView, id);
        }

        id = ViewIds.subtitleTextId;
        TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
        if (subtitleText == null) {
            return throwMissing(rootView, id);
        }

        id = ViewIds.toolbarId;
        ZenbefenMaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
        if (toolbar == null) {
            return throwMissing(rootView, id);
        }

        // coordinatorLayout appears twice, once as root and once for the field of the same name.
        return new IconScreenBinding(
                coordinatorLayout,
                primaryButton,
                secondaryButton,
                appBarLayout,
                leadingIcon,
                trailingIcon,
                contentLayout,
                scrollView,
                coordinatorLayout,
                illustrationView,
                spacer,
                titleText,
                subtitleText,
                toolbar
        );
    }

    /**
     * Never returns normally; the binding return type only lets callers write return
     * throwMissing(...) to end a branch. getResourceName turns the int ID into its resource name
     * for the message, and throws Resources.NotFoundException instead if the ID is not a known
     * resource.
     */
    private static IconScreenBinding throwMissing(View rootView, int id) {
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}
