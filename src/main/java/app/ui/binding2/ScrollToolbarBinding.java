/*
 * Collects the views of a screen with an icon illustration, a title, a subtitle, a button, an app
 * bar and a toolbar into final typed fields. inflate creates the tree and passes its root to bind,
 * which looks up nine children in order, throws at the first one missing and then constructs the
 * binding. It carries the same views as ContactsScrollBinding except that binding's
 * ZenbefenContactsLayout, and its root CoordinatorLayout serves as both rootView and coordinator.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import cc.zenbefen.theme.material.ZenbefenIconIllustrationView;
import cc.zenbefen.theme.material.ZenbefenMaterialAppBarLayout;
import cc.zenbefen.theme.material.ZenbefenMaterialToolbar;

import app.provisioning2.LayoutIds;
import app.provisioning2.ViewIds;
import androidx.viewbinding.ViewBindings;

public final class ScrollToolbarBinding {
    /**
     * Private root behind getRoot, the same object as coordinator.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final Button button;

    @NonNull
    public final ZenbefenMaterialAppBarLayout appBar;

    /**
     * Under ViewIds.G, the id and type ContactsScrollBinding also uses.
     */
    @NonNull
    public final ZenbefenIconIllustrationView illustrationView;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final CoordinatorLayout coordinator;

    @NonNull
    public final Space space;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final ZenbefenMaterialToolbar toolbar;

    /**
     * Called only from bind, after each looked-up view has passed its null check; titleText and
     * subtitleText share a type, so their positions must match bind's call.
     */
    private ScrollToolbarBinding(@NonNull CoordinatorLayout rootView,
                                 @NonNull Button button,
                                 @NonNull ZenbefenMaterialAppBarLayout appBar,
                                 @NonNull ZenbefenIconIllustrationView illustrationView,
                                 @NonNull ConstraintLayout contentLayout,
                                 @NonNull ScrollView scrollView,
                                 @NonNull CoordinatorLayout coordinator,
                                 @NonNull Space space,
                                 @NonNull TextView titleText,
                                 @NonNull TextView subtitleText,
                                 @NonNull ZenbefenMaterialToolbar toolbar) {
        this.rootView = rootView;
        this.button = button;
        this.appBar = appBar;
        this.illustrationView = illustrationView;
        this.contentLayout = contentLayout;
        this.scrollView = scrollView;
        this.coordinator = coordinator;
        this.space = space;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.toolbar = toolbar;
    }

    /**
     * Returns the CoordinatorLayout given to bind; when inflate was asked not to attach, the
     * caller adds it to a parent.
     */
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * The inflater gets parent but attachToParent false, so layout parameters are built from
     * parent while the root stays detached; parent.addView attaches it only on a true flag, and a
     * null parent then throws NullPointerException.
     */
    @NonNull
    public static ScrollToolbarBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent,
                                               boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.s, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Nine children are fetched through ViewBindings.findChildViewById on the children of
     * rootView, each followed by a null check; the first absent one ends binding with a
     * NullPointerException naming its resource, so a layout without ViewIds.G fails after the
     * button and app bar were found. A view of another class fails its cast with
     * ClassCastException.
     */
    @NonNull
    public static ScrollToolbarBinding bind(@NonNull View rootView) {
        // ViewIds.l is a button id none of the other four bindings reads.
        int id = ViewIds.l;
        Button button = (Button) ViewBindings.findChildViewById(rootView, id);
        if (button == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = ViewIds.z;
        ZenbefenMaterialAppBarLayout appBar = (ZenbefenMaterialAppBarLayout) ViewBindings.findChildViewById(rootView, id);
        if (appBar == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = ViewIds.G;
        ZenbefenIconIllustrationView illustrationView = (ZenbefenIconIllustrationView) ViewBindings.findChildViewById(rootView, id);
        if (illustrationView == null) {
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

        // The root fills the coordinator field directly; a root of another class fails this cast
        // after five lookups pass.
        CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

        // Space comes from ViewIds.b0, whereas ContactsScrollBinding reads it from ViewIds.a0.
        id = ViewIds.b0;
        Space space = (Space) ViewBindings.findChildViewById(rootView, id);
        if (space == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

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

        // The private root field gets rootView cast again, the same object already passed as
        // coordinator.
        return new ScrollToolbarBinding((CoordinatorLayout) rootView,
                button,
                appBar,
                illustrationView,
                contentLayout,
                scrollView,
                coordinator,
                space,
                titleText,
                subtitleText,
                toolbar);
    }
}
