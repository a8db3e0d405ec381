/*
 * Binds a CoordinatorLayout-rooted screen with an app bar and toolbar over a scroll view holding a
 * content layout, an icon illustration, title and message texts and one action button. inflate
 * produces the layout and passes it to bind. bind resolves the children in a fixed sequence,
 * casting the root partway through, and returns an instance only when all are present; otherwise
 * it throws with the resource name of the first missing view.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBindings;

import cc.zenbefen.theme.material.ZenbefenIconIllustrationView;
import cc.zenbefen.theme.material.ZenbefenMaterialAppBarLayout;
import cc.zenbefen.theme.material.ZenbefenMaterialToolbar;
import app.provisioning2.LayoutIds;
import app.provisioning2.ViewIds;

public final class IconAppBarScrollBinding {
    private final CoordinatorLayout rootView;
    /**
     * Bound from ViewIds.actionButton.
     */
    public final Button button;
    public final ZenbefenMaterialAppBarLayout appBarLayout;
    /**
     * Bound from ViewIds.illustration, whose view here must be a ZenbefenIconIllustrationView.
     */
    public final ZenbefenIconIllustrationView illustrationView;
    public final ConstraintLayout contentLayout;
    public final ScrollView scrollView;
    /**
     * Same object as rootView, since bind passes the cast root twice.
     */
    public final CoordinatorLayout coordinatorLayout;
    public final TextView titleText;
    /**
     * Bound from ViewIds.messageText.
     */
    public final TextView subtitleText;
    public final ZenbefenMaterialToolbar toolbar;

    private IconAppBarScrollBinding(CoordinatorLayout rootView, Button button, ZenbefenMaterialAppBarLayout appBarLayout,
            ZenbefenIconIllustrationView illustrationView, ConstraintLayout contentLayout, ScrollView scrollView,
            CoordinatorLayout coordinatorLayout, TextView titleText, TextView subtitleText,
            ZenbefenMaterialToolbar toolbar) {
        this.rootView = rootView;
        this.button = button;
        this.appBarLayout = appBarLayout;
        this.illustrationView = illustrationView;
        this.contentLayout = contentLayout;
        this.scrollView = scrollView;
        this.coordinatorLayout = coordinatorLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.toolbar = toolbar;
    }

    public CoordinatorLayout getRoot() {
        return rootView;
    }

    public static IconAppBarScrollBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.iconAppBarScroll, parent, false);
        // Inflated unattached and then added manually; a null parent with attachToParent true
        // throws at addView.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static IconAppBarScrollBinding bind(View root) {
        int id;

        // id tracks the lookup under way so the error after the chain can name the view that was
        // not found.
        id = ViewIds.actionButton;
        Button button = ViewBindings.findChildViewById(root, id);
        if (button != null) {

            id = ViewIds.appBarLayout;
            ZenbefenMaterialAppBarLayout appBarLayout = ViewBindings.findChildViewById(root, id);
            if (appBarLayout != null) {

                id = ViewIds.illustration;
                ZenbefenIconIllustrationView illustrationView = ViewBindings.findChildViewById(root, id);
                if (illustrationView != null) {

                    id = ViewIds.contentLayout;
                    ConstraintLayout contentLayout = ViewBindings.findChildViewById(root, id);
                    if (contentLayout != null) {

                        id = ViewIds.scrollView;
                        ScrollView scrollView = ViewBindings.findChildViewById(root, id);
                        if (scrollView != null) {

                            // Runs only after the first five lookups succeed; a root that is not a
                            // CoordinatorLayout then throws ClassCastException instead of the
                            // missing-view error.
                            CoordinatorLayout coordinatorLayout = (CoordinatorLayout) root;

                            id = ViewIds.titleText;
                            TextView titleText = ViewBindings.findChildViewById(root, id);
                            if (titleText != null) {

                                id = ViewIds.messageText;
                                TextView subtitleText = ViewBindings.findChildViewById(root, id);
                                if (subtitleText != null) {

                                    id = ViewIds.toolbar;
                                    ZenbefenMaterialToolbar toolbar = ViewBindings.findChildViewById(root, id);
                                    if (toolbar != null) {

                                        // Argument order matches the constructor; titleText and
                                        // subtitleText share a type, so swapping them would
                                        // compile but bind the wrong text views.
                                        return new IconAppBarScrollBinding(coordinatorLayout, button, appBarLayout, illustrationView, contentLayout, scrollView, coordinatorLayout, titleText, subtitleText, toolbar);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // With the title present but the message text missing, id equals ViewIds.messageText and
        // the message names that resource.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
