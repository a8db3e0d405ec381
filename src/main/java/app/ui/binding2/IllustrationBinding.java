/*
 * Binds the illustration layout: a CoordinatorLayout root holding buttons, an app bar and toolbar,
 * a contacts layout, a scroll area, an icon illustration, two image views and three text views.
 * inflate inflates LayoutIds.illustration and passes the root to bind. bind finds fourteen
 * children in a fixed order and throws a NullPointerException naming the first id that is absent.
 * The root is stored privately for getRoot and again as coordinatorView, so both are the same
 * object.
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

import app.provisioning2.LayoutIds;
import app.provisioning2.ViewIds;
import cc.zenbefen.theme.material.ZenbefenContactsLayout;
import cc.zenbefen.theme.material.ZenbefenIconIllustrationView;
import cc.zenbefen.theme.material.ZenbefenImageView;
import cc.zenbefen.theme.material.ZenbefenMaterialAppBarLayout;
import cc.zenbefen.theme.material.ZenbefenMaterialToolbar;
import androidx.viewbinding.ViewBindings;

public final class IllustrationBinding {
    public final Button primaryButton;
    /**
     * Holds the view found under ViewIds.alternativeButton.
     */
    public final Button secondaryButton;
    private final CoordinatorLayout rootView;
    public final ZenbefenMaterialAppBarLayout appBar;
    /**
     * Holds the view found under ViewIds.contactsLayout.
     */
    public final ZenbefenContactsLayout contactsList;
    public final ConstraintLayout contentLayout;
    public final ScrollView scrollView;
    /**
     * Set to the root view itself by bind, so it equals getRoot().
     */
    public final CoordinatorLayout coordinatorView;
    /**
     * Holds the view found under ViewIds.iconIllustration.
     */
    public final ZenbefenIconIllustrationView iconView;
    public final Space space;
    public final ZenbefenImageView imageView;
    /**
     * Holds the view found under ViewIds.heading. It arrives through the constructor parameter
     * named textView.
     */
    public final TextView titleView;
    public final ZenbefenImageView secondImage;
    public final TextView subtitleView;
    public final TextView captionView;
    public final ZenbefenMaterialToolbar toolbar;

    /**
     * The parameter order here must match the argument order in bind. Two Buttons, two
     * ZenbefenImageViews and three TextViews share types, so a swapped pair would still compile
     * but would bind the wrong views.
     */
    private IllustrationBinding(
            CoordinatorLayout rootView,
            Button primaryButton,
            Button secondaryButton,
            ZenbefenMaterialAppBarLayout appBar,
            ZenbefenContactsLayout contactsList,
            ConstraintLayout contentLayout,
            ScrollView scrollView,
            CoordinatorLayout coordinatorView,
            ZenbefenIconIllustrationView iconView,
            Space space,
            ZenbefenImageView imageView,
            TextView textView,
            ZenbefenImageView secondImage,
            TextView subtitleView,
            TextView captionView,
            ZenbefenMaterialToolbar toolbar) {
        this.rootView = rootView;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.appBar = appBar;
        this.contactsList = contactsList;
        this.contentLayout = contentLayout;
        this.scrollView = scrollView;
        this.coordinatorView = coordinatorView;
        this.iconView = iconView;
        this.space = space;
        this.imageView = imageView;
        // Maps the textView parameter to titleView. The other fields take parameters of the same
        // name.
        this.titleView = textView;
        this.secondImage = secondImage;
        this.subtitleView = subtitleView;
        this.captionView = captionView;
        this.toolbar = toolbar;
    }

    public CoordinatorLayout getRoot() {
        return rootView;
    }

    public static IllustrationBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false so that root is the inflated layout that bind casts, not parent.
        // parent must be non-null when attachToParent is true.
        View root = inflater.inflate(LayoutIds.illustration, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups go from primaryButton to toolbar, fourteen in all. Each sets id before testing for
     * null, so the first failure decides the message. For example, if heading and subtitle are
     * both missing, the ten lookups before heading pass, id is ViewIds.heading, and subtitle is
     * never looked up.
     */
    public static IllustrationBinding bind(View rootView) {
        int id;
        missingId:
        {
            id = ViewIds.primaryButton;
            Button primaryButton = ViewBindings.findChildViewById(rootView, id);
            if (primaryButton != null) {
                id = ViewIds.alternativeButton;
                Button secondaryButton = ViewBindings.findChildViewById(rootView, id);
                if (secondaryButton != null) {
                    id = ViewIds.appBar;
                    ZenbefenMaterialAppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
                    if (appBar != null) {
                        id = ViewIds.contactsLayout;
                        ZenbefenContactsLayout contactsList = ViewBindings.findChildViewById(rootView, id);
                        if (contactsList != null) {
                            id = ViewIds.contentLayout;
                            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
                            if (contentLayout != null) {
                                id = ViewIds.scrollView;
                                ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
                                if (scrollView != null) {
                                    // The root is cast after the first six lookups. A root of the
                                    // wrong type that also lacks one of those six views reports
                                    // the missing view rather than throwing ClassCastException.
                                    CoordinatorLayout coordinatorView = (CoordinatorLayout) rootView;
                                    
                                    id = ViewIds.iconIllustration;
                                    ZenbefenIconIllustrationView iconView = ViewBindings.findChildViewById(rootView, id);
                                    if (iconView != null) {
                                        id = ViewIds.space;
                                        Space space = ViewBindings.findChildViewById(rootView, id);
                                        if (space != null) {
                                            id = ViewIds.imageView;
                                            ZenbefenImageView imageView = ViewBindings.findChildViewById(rootView, id);
                                            if (imageView != null) {
                                                id = ViewIds.heading;
                                                TextView textView = ViewBindings.findChildViewById(rootView, id);
                                                if (textView != null) {
                                                    id = ViewIds.secondImage;
                                                    ZenbefenImageView secondImage = ViewBindings.findChildViewById(rootView, id);
                                                    if (secondImage != null) {
                                                        id = ViewIds.subtitle;
                                                        TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
                                                        if (subtitleView != null) {
                                                            id = ViewIds.caption;
                                                            TextView captionView = ViewBindings.findChildViewById(rootView, id);
                                                            if (captionView != null) {
                                                                id = ViewIds.toolbar;
                                                                ZenbefenMaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
                                                                if (toolbar != null) {
                                                                    // Arguments follow the constructor's parameter order
                                                                    // exactly. imageView and secondImage, and the three
                                                                    // TextViews, are told apart only by position.
                                                                    return new IllustrationBinding(
                                                                        (CoordinatorLayout) rootView,
                                                                        primaryButton,
                                                                        secondaryButton,
                                                                        appBar,
                                                                        contactsList,
                                                                        contentLayout,
                                                                        scrollView,
                                                                        coordinatorView,
                                                                        iconView,
                                                                        space,
                                                                        imageView,
                                                                        textView,
                                                                        secondImage,
                                                                        subtitleView,
                                                                        captionView,
                                                                        toolbar);
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Reached only when some lookup returned null.
            break missingId;
        }
        // The message uses the resource name of the id left by the failed lookup.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
