/*
 * Binds the empty-state screen, whose root is a CoordinatorLayout. Its children include an app
 * bar, a toolbar, an illustration, several texts and an action button. inflate creates the layout
 * from Dimens.emptyState and passes it to bind. bind resolves ten children by resource ID in a
 * fixed order, casts each to its widget type, and throws a NullPointerException naming the first
 * ID it cannot find. Unlike the bindings that use the root as contentLayout, contentLayout here is
 * a child found through the content ID. The root is kept twice, as rootView and coordinatorRoot,
 * and getRoot returns it.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import cc.zenbefen.theme.material.ZenbefenIconIllustrationView;
import cc.zenbefen.theme.material.ZenbefenMaterialAppBarLayout;
import cc.zenbefen.theme.material.ZenbefenMaterialToolbar;
import androidx.viewbinding.ViewBindings;
import app.widget.res.Dimens;
import app.widget.res.ResourceIds;

public final class EmptyStateBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    /**
     * Filled from the actionButton ID. It is typed as a plain Button, so any Button subclass
     * passes the cast.
     */
    @NonNull
    public final Button actionButton;

    @NonNull
    public final ZenbefenMaterialAppBarLayout appBarLayout;

    @NonNull
    public final ZenbefenIconIllustrationView illustrationView;

    /**
     * A child found by the content ID, not the root.
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    /**
     * The same object as rootView.
     */
    @NonNull
    public final CoordinatorLayout coordinatorRoot;

    @NonNull
    public final Space spacer;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView messageText;

    @NonNull
    public final TextView actionText;

    @NonNull
    public final ZenbefenMaterialToolbar toolbar;

    /**
     * Arguments are matched by position, and the four TextView parameters sit together. A
     * reordered call still compiles but mixes up the title, subtitle, message and action texts.
     */
    private EmptyStateBinding(
            @NonNull CoordinatorLayout rootView,
            @NonNull Button actionButton,
            @NonNull ZenbefenMaterialAppBarLayout appBarLayout,
            @NonNull ZenbefenIconIllustrationView illustrationView,
            @NonNull ConstraintLayout contentLayout,
            @NonNull CoordinatorLayout coordinatorRoot,
            @NonNull Space spacer,
            @NonNull TextView titleText,
            @NonNull TextView subtitleText,
            @NonNull TextView messageText,
            @NonNull TextView actionText,
            @NonNull ZenbefenMaterialToolbar toolbar
    ) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.appBarLayout = appBarLayout;
        this.illustrationView = illustrationView;
        this.contentLayout = contentLayout;
        this.coordinatorRoot = coordinatorRoot;
        this.spacer = spacer;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.messageText = messageText;
        this.actionText = actionText;
        this.toolbar = toolbar;
    }

    @NonNull
    public static EmptyStateBinding bind(@NonNull View rootView) {
        int id = ResourceIds.actionButton;
        // Lookups run in this order, so when several IDs are absent only the first is named. A
        // null result survives the cast and is caught by the check below, while a view of another
        // class throws ClassCastException.
        Button actionButton = (Button) ViewBindings.findChildViewById(rootView, id);
        if (actionButton == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = ResourceIds.appBarLayout;
        ZenbefenMaterialAppBarLayout appBarLayout = (ZenbefenMaterialAppBarLayout) ViewBindings.findChildViewById(rootView, id);
        if (appBarLayout == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = ResourceIds.illustration;
        ZenbefenIconIllustrationView illustrationView = (ZenbefenIconIllustrationView) ViewBindings.findChildViewById(rootView, id);
        if (illustrationView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = ResourceIds.content;
        // The content layout is looked up rather than taken from the root, so the layout must
        // contain a ConstraintLayout child with the content ID.
        ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
        if (contentLayout == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        // The root must be a CoordinatorLayout. It is cast again when the binding is built, and
        // both casts yield the same object.
        CoordinatorLayout coordinatorRoot = (CoordinatorLayout) rootView;

        id = ResourceIds.spacer;
        Space spacer = (Space) ViewBindings.findChildViewById(rootView, id);
        if (spacer == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = ResourceIds.title;
        TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (titleText == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = ResourceIds.subtitle;
        TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (subtitleText == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = ResourceIds.message;
        TextView messageText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (messageText == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        // actionText is a TextView separate from actionButton and needs its own actionText ID.
        id = ResourceIds.actionText;
        TextView actionText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (actionText == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = ResourceIds.toolbar;
        ZenbefenMaterialToolbar toolbar = (ZenbefenMaterialToolbar) ViewBindings.findChildViewById(rootView, id);
        if (toolbar == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        return new EmptyStateBinding(
                (CoordinatorLayout) rootView,
                actionButton,
                appBarLayout,
                illustrationView,
                contentLayout,
                coordinatorRoot,
                spacer,
                titleText,
                subtitleText,
                messageText,
                actionText,
                toolbar
        );
    }

    @NonNull
    public static EmptyStateBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses a null parent and no attach. The root gets no layout params from a parent, and the
        // caller must add it to a hierarchy.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EmptyStateBinding inflate(
            @NonNull LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent
    ) {
        // The parent only supplies layout params. A null parent with attachToParent true throws a
        // NullPointerException at addView.
        View root = inflater.inflate(Dimens.emptyState, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    /**
     * Returns the CoordinatorLayout root, which is the same object as coordinatorRoot.
     */
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }
}
