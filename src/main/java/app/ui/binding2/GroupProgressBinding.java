/*
 * Gives typed, non-null access to the views of a screen that combines a title, subtitle, button,
 * toolbar and app bar with a constraint Group, an image illustration and a circular progress
 * indicator. inflate builds the tree and delegates to bind, which resolves each child in a fixed
 * order, throws on the first absent one and only then constructs the binding. The root view itself
 * must be a CoordinatorLayout, and it serves as both rootView and coordinator.
 */
package app.ui.binding2;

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

import cc.zenbefen.theme.material.ZenbefenImageIllustrationView;
import cc.zenbefen.theme.material.ZenbefenMaterialAppBarLayout;
import cc.zenbefen.theme.material.ZenbefenMaterialToolbar;

import app.provisioning2.LayoutIds;
import app.provisioning2.ViewIds;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;

public final class GroupProgressBinding {
    /**
     * Private and reached only through getRoot; holds the same CoordinatorLayout as the public
     * coordinator field.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final Button button;

    @NonNull
    public final ZenbefenMaterialAppBarLayout appBar;

    /**
     * A ConstraintLayout Group, which applies its visibility to the views it references; it draws
     * no content of its own.
     */
    @NonNull
    public final Group group;

    @NonNull
    public final ZenbefenImageIllustrationView imageIllustrationView;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final CoordinatorLayout coordinator;

    /**
     * The Material circular indicator, resolved under ViewIds.X; it is the only progress view in
     * this binding.
     */
    @NonNull
    public final CircularProgressIndicator progressIndicator;

    /**
     * Resolved under ViewIds.b0, the same id the Lottie, progress and toolbar bindings read as
     * Space, whereas ContactsScrollBinding takes its Space from ViewIds.a0.
     */
    @NonNull
    public final Space space;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final ZenbefenMaterialToolbar toolbar;

    /**
     * The thirteen arguments are matched only by position; titleText and subtitleText share a
     * type, so swapping them in bind's call would still compile and give each field the other's
     * view.
     */
    private GroupProgressBinding(@NonNull CoordinatorLayout rootView,
                                 @NonNull Button button,
                                 @NonNull ZenbefenMaterialAppBarLayout appBar,
                                 @NonNull Group group,
                                 @NonNull ZenbefenImageIllustrationView imageIllustrationView,
                                 @NonNull ConstraintLayout contentLayout,
                                 @NonNull ScrollView scrollView,
                                 @NonNull CoordinatorLayout coordinator,
                                 @NonNull CircularProgressIndicator progressIndicator,
                                 @NonNull Space space,
                                 @NonNull TextView titleText,
                                 @NonNull TextView subtitleText,
                                 @NonNull ZenbefenMaterialToolbar toolbar) {
        this.rootView = rootView;
        this.button = button;
        this.appBar = appBar;
        this.group = group;
        this.imageIllustrationView = imageIllustrationView;
        this.contentLayout = contentLayout;
        this.scrollView = scrollView;
        this.coordinator = coordinator;
        this.progressIndicator = progressIndicator;
        this.space = space;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.toolbar = toolbar;
    }

    /**
     * Returns the root passed to bind; with attachToParent false, the caller attaches this view
     * itself.
     */
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * inflater.inflate always gets attachToParent false but still receives parent, so the root
     * takes layout parameters from it without being attached; parent.addView runs only when the
     * flag is true, which therefore needs a non-null parent or ends in NullPointerException.
     */
    @NonNull
    public static GroupProgressBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent,
                                               boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.w, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Every lookup runs through ViewBindings.findChildViewById over the children of rootView and
     * is followed by a null check; binding stops at the first absent view with a
     * NullPointerException naming that id's resource, and a view of the wrong class fails its cast
     * with ClassCastException.
     */
    @NonNull
    public static GroupProgressBinding bind(@NonNull View rootView) {
        // Button ids differ between bindings, ViewIds.f here against ViewIds.e in
        // ContactsScrollBinding, while the app bar, content, scroll and toolbar ids are shared by
        // all five.
        int id = ViewIds.f;
        Button button = (Button) ViewBindings.findChildViewById(rootView, id);
        if (button == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = ViewIds.z;
        ZenbefenMaterialAppBarLayout appBar = (ZenbefenMaterialAppBarLayout) ViewBindings.findChildViewById(rootView, id);
        if (appBar == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = ViewIds.F;
        Group group = (Group) ViewBindings.findChildViewById(rootView, id);
        if (group == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        // The illustration here is a ZenbefenImageIllustrationView under ViewIds.K, not the icon
        // variant used by the other bindings.
        id = ViewIds.K;
        ZenbefenImageIllustrationView imageIllustrationView = (ZenbefenImageIllustrationView) ViewBindings.findChildViewById(rootView, id);
        if (imageIllustrationView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = ViewIds.P;
        ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
        if (contentLayout == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = ViewIds.S;
        ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(rootView, id);
        if (scrollView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        // The root itself is the coordinator; this cast throws ClassCastException for a
        // non-CoordinatorLayout root, after the six lookups above have passed.
        CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

        id = ViewIds.X;
        CircularProgressIndicator progressIndicator = (CircularProgressIndicator) ViewBindings.findChildViewById(rootView, id);
        if (progressIndicator == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = ViewIds.b0;
        Space space = (Space) ViewBindings.findChildViewById(rootView, id);
        if (space == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        // Title and subtitle come from ViewIds.v0 and ViewIds.w0, the same pair
        // ContactsScrollBinding, LottieScrollBinding and ScrollToolbarBinding use;
        // ProgressScrollBinding has neither.
        id = ViewIds.v0;
        TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (titleText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = ViewIds.w0;
        TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (subtitleText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = ViewIds.x0;
        ZenbefenMaterialToolbar toolbar = (ZenbefenMaterialToolbar) ViewBindings.findChildViewById(rootView, id);
        if (toolbar == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        // The root is cast a second time for the private field; both casts give one object, so
        // getRoot() and coordinator return the same instance.
        return new GroupProgressBinding((CoordinatorLayout) rootView,
                button,
                appBar,
                group,
                imageIllustrationView,
                contentLayout,
                scrollView,
                coordinator,
                progressIndicator,
                space,
                titleText,
                subtitleText,
                toolbar);
    }
}
