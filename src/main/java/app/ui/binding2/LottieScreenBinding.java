/*
 * Gathers the views of the Lottie screen layout into one immutable object of typed fields. inflate
 * creates the layout from LayoutIds.lottieScreenId, adds it to the parent only on request, and
 * then delegates to bind. bind resolves every required child through its ViewIds constant, one
 * after another, and any missing child ends the call through throwMissing with a
 * NullPointerException naming that ID. The root view doubles as the coordinatorLayout field and
 * must be a CoordinatorLayout.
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

import cc.zenbefen.theme.material.ZenbefenImageIllustrationView;
import cc.zenbefen.theme.material.ZenbefenMaterialAppBarLayout;
import cc.zenbefen.theme.material.ZenbefenMaterialToolbar;

import app.provisioning2.LayoutIds;
import app.provisioning2.ViewIds;
import com.airbnb.lottie.LottieAnimationView;
import androidx.viewbinding.ViewBindings;

/**
 * Only bind can construct this, and only after each looked-up child has been found non-null.
 */
public final class LottieScreenBinding {
    public final Button primaryButton;
    public final Button secondaryButton;
    public final LottieAnimationView animationView;
    public final ZenbefenMaterialAppBarLayout appBarLayout;
    public final ZenbefenImageIllustrationView illustrationView;
    public final ConstraintLayout contentLayout;
    public final ScrollView scrollView;
    public final CoordinatorLayout coordinatorLayout;
    public final Space spacer;
    public final TextView titleText;
    public final TextView subtitleText;
    public final ZenbefenMaterialToolbar toolbar;

    /**
     * Private; the root view is received twice, as root and as coordinatorLayout.
     */
    private LottieScreenBinding(CoordinatorLayout root, Button primaryButton, Button secondaryButton,
            LottieAnimationView animationView, ZenbefenMaterialAppBarLayout appBarLayout,
            ZenbefenImageIllustrationView illustrationView, ConstraintLayout contentLayout, ScrollView scrollView,
            CoordinatorLayout coordinatorLayout, Space spacer, TextView titleText, TextView subtitleText,
            ZenbefenMaterialToolbar toolbar) {
        this.root = root;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.animationView = animationView;
        this.appBarLayout = appBarLayout;
        this.illustrationView = illustrationView;
        this.contentLayout = contentLayout;
        this.scrollView = scrollView;
        this.coordinatorLayout = coordinatorLayout;
        this.spacer = spacer;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.toolbar = toolbar;
    }

    /**
     * Assigned once in the constructor; getRoot returns it.
     */
    private final CoordinatorLayout root;

    /**
     * Same object as coordinatorLayout.
     */
    public CoordinatorLayout getRoot() {
        return root;
    }

    /**
     * Inflates without attaching so the layout's own root comes back; parent still supplies layout
     * params. With attachToParent true, a null parent makes addView throw.
     */
    public static LottieScreenBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.lottieScreenId, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run in a fixed order and stop at the first absent child, so only that one ID is
     * reported. Each result is cast to the local's declared type, so a view of another class under
     * an ID throws ClassCastException rather than yielding null.
     */
    public static LottieScreenBinding bind(View rootView) {
        // Updated before each lookup so throwMissing always receives the ID that just failed.
        int id;

        id = ViewIds.primaryButtonAltId;
        Button primaryButton = ViewBindings.findChildViewById(rootView, id);
        if (primaryButton == null) {
            return throwMissing(rootView, id);
        }

        id = ViewIds.primaryButtonId;
        Button secondaryButton = ViewBindings.findChildViewById(rootView, id);
        if (secondaryButton == null) {
            return throwMissing(rootView, id);
        }

        id = ViewIds.animationViewId;
        // Typed as the Lottie library's animation view; the layout must place that class under
        // this ID.
        LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
        if (animationView == null) {
            return throwMissing(rootView, id);
        }

        id = ViewIds.appBarLayoutId;
        ZenbefenMaterialAppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
        if (appBarLayout == null) {
            return throwMissing(rootView, id);
        }

        id = ViewIds.illustrationId;
        ZenbefenImageIllustrationView illustrationView = ViewBindings.findChildViewById(rootView, id);
        if (illustrationView == null) {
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

        // The root needs no lookup because it is the coordinator; a root of any other class fails
        // this cast.
        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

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

        // The same coordinatorLayout fills both the root slot and the field of the same name.
        return new LottieScreenBinding(
                coordinatorLayout,
                primaryButton,
                secondaryButton,
                animationView,
                appBarLayout,
                illustrationView,
                contentLayout,
                scrollView,
                coordinatorLayout,
                spacer,
                titleText,
                subtitleText,
                toolbar
        );
    }

    /**
     * Always throws; the return type only lets callers end a branch with return throwMissing(...).
     * getResourceName turns the ID into a readable name for the message, or throws
     * Resources.NotFoundException if the ID is unknown.
     */
    private static LottieScreenBinding throwMissing(View rootView, int id) {
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}
