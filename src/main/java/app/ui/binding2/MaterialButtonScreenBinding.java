/*
 * Bundles the views of the material-button screen layout into one immutable holder with typed
 * fields. inflate creates the layout from LayoutIds.materialButtonScreenId, attaches it to the
 * parent only when asked, and passes the root to bind. bind resolves each required child by a
 * ViewIds constant in a fixed order, so the first absent child ends the call through throwMissing,
 * which raises a NullPointerException carrying that ID's resource name. The root itself must be a
 * CoordinatorLayout and is exposed both through getRoot and as coordinatorLayout.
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
import cc.zenbefen.theme.material.ZenbefenImageIllustrationView;
import cc.zenbefen.theme.material.ZenbefenMaterialAppBarLayout;
import cc.zenbefen.theme.material.ZenbefenMaterialButton;
import cc.zenbefen.theme.material.ZenbefenMaterialToolbar;

import app.provisioning2.LayoutIds;
import app.provisioning2.ViewIds;
import androidx.viewbinding.ViewBindings;

/**
 * Built only by bind, after every looked-up child has been found non-null.
 */
public final class MaterialButtonScreenBinding {
    public final Button primaryButton;
    public final ZenbefenMaterialButton actionButton;
    public final ZenbefenMaterialAppBarLayout appBarLayout;
    public final ZenbefenIconIllustrationView iconIllustrationView;
    public final ZenbefenImageIllustrationView imageIllustrationView;
    public final ConstraintLayout contentLayout;
    public final ScrollView scrollView;
    public final CoordinatorLayout coordinatorLayout;
    public final Space spacer;
    public final ZenbefenIconIllustrationView secondIconIllustrationView;
    public final TextView titleText;
    public final TextView subtitleText;
    public final ZenbefenMaterialToolbar toolbar;

    /**
     * Private, so bind is the sole entry point; the one root view is received as both root and
     * coordinatorLayout.
     */
    private MaterialButtonScreenBinding(CoordinatorLayout root, Button primaryButton, ZenbefenMaterialButton actionButton,
            ZenbefenMaterialAppBarLayout appBarLayout, ZenbefenIconIllustrationView iconIllustrationView,
            ZenbefenImageIllustrationView imageIllustrationView, ConstraintLayout contentLayout, ScrollView scrollView,
            CoordinatorLayout coordinatorLayout, Space spacer, ZenbefenIconIllustrationView secondIconIllustrationView,
            TextView titleText, TextView subtitleText, ZenbefenMaterialToolbar toolbar) {
        this.root = root;
        this.primaryButton = primaryButton;
        this.actionButton = actionButton;
        this.appBarLayout = appBarLayout;
        this.iconIllustrationView = iconIllustrationView;
        this.imageIllustrationView = imageIllustrationView;
        this.contentLayout = contentLayout;
        this.scrollView = scrollView;
        this.coordinatorLayout = coordinatorLayout;
        this.spacer = spacer;
        this.secondIconIllustrationView = secondIconIllustrationView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.toolbar = toolbar;
    }

    /**
     * Written once in the constructor and read back through getRoot.
     */
    private final CoordinatorLayout root;

    /**
     * Returns the same view as the coordinatorLayout field.
     */
    public CoordinatorLayout getRoot() {
        return root;
    }

    /**
     * The layout is inflated with attachToRoot false so bind receives the layout's own root;
     * parent is still passed so that root gets matching layout params. If attachToParent is true,
     * parent must be non-null, or addView throws.
     */
    public static MaterialButtonScreenBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.materialButtonScreenId, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each lookup result is cast to its local's declared type, so the layout must put exactly
     * these view classes under these IDs; a view of another class throws ClassCastException rather
     * than returning null. The first missing child stops the sequence, so later children are never
     * looked up and only one ID is reported.
     */
    public static MaterialButtonScreenBinding bind(View rootView) {
        // Reassigned before every lookup so the failure branch passes throwMissing the ID just
        // tried.
        int id;

        id = ViewIds.primaryButtonAltId;
        Button primaryButton = ViewBindings.findChildViewById(rootView, id);
        if (primaryButton == null) {
            return throwMissing(rootView, id);
        }

        id = ViewIds.actionButtonId;
        // Held as the theme's material button type rather than plain Button, so that class must
        // sit under this ID.
        ZenbefenMaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
        if (actionButton == null) {
            return throwMissing(rootView, id);
        }

        id = ViewIds.appBarLayoutId;
        ZenbefenMaterialAppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
        if (appBarLayout == null) {
            return throwMissing(rootView, id);
        }

        id = ViewIds.illustrationId;
        // Two illustration views of different classes are kept side by side: an icon one here and
        // an image one next, each needing its own class in the layout.
        ZenbefenIconIllustrationView iconIllustrationView = ViewBindings.findChildViewById(rootView, id);
        if (iconIllustrationView == null) {
            return throwMissing(rootView, id);
        }

        id = ViewIds.imageIllustrationId;
        ZenbefenImageIllustrationView imageIllustrationView = ViewBindings.findChildViewById(rootView, id);
        if (imageIllustrationView == null) {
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

        // Not found by lookup: the root is the coordinator, so a root of another class fails this
        // cast with ClassCastException.
        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

        id = ViewIds.illustrationViewId;
        Space spacer = ViewBindings.findChildViewById(rootView, id);
        if (spacer == null) {
            return throwMissing(rootView, id);
        }

        // A second icon illustration view, separate from the first and also required.
        id = ViewIds.secondIconIllustrationId;
        ZenbefenIconIllustrationView secondIconIllustrationView = ViewBindings.findChildViewById(rootView, id);
        if (secondIconIllustrationView == null) {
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

        // coordinatorLayout is supplied twice, filling both the root slot and the field of the
        // same name.
        return new MaterialButtonScreenBinding(
                coordinatorLayout,
                primaryButton,
                actionButton,
                appBarLayout,
                iconIllustrationView,
                imageIllustrationView,
                contentLayout,
                scrollView,
                coordinatorLayout,
                spacer,
                secondIconIllustrationView,
                titleText,
                subtitleText,
                toolbar
        );
    }

    /**
     * Never returns; the binding return type only lets callers end a branch with return
     * throwMissing(...). getResourceName turns the int ID into its resource name for the message,
     * and throws Resources.NotFoundException instead when the ID is not a known resource.
     */
    private static MaterialButtonScreenBinding throwMissing(View rootView, int id) {
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}
