/*
 * Binds a scrolling form screen under a CoordinatorLayout root: three buttons, an app bar with
 * toolbar, header and message texts, a text input layout, an icon button, an illustration, an
 * image, body text, a content layout, a scroll view and a spacer. inflate creates the layout and
 * passes it to bind. bind looks up fifteen children one after another and stops at the first
 * missing one, throwing with its resource name. Because the constructor is private and called only
 * after all checks pass, every public field of a returned instance refers to a found view.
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
import androidx.viewbinding.ViewBindings;

import cc.zenbefen.theme.input.ZenbefenTextInputLayout;
import cc.zenbefen.theme.material.ZenbefenImageIllustrationView;
import cc.zenbefen.theme.material.ZenbefenImageView;
import cc.zenbefen.theme.material.ZenbefenMaterialAppBarLayout;
import cc.zenbefen.theme.material.ZenbefenMaterialIconButton;
import cc.zenbefen.theme.material.ZenbefenMaterialTextView;
import cc.zenbefen.theme.material.ZenbefenMaterialToolbar;
import app.provisioning2.LayoutIds;
import app.provisioning2.ViewIds;

public final class FormScreenBinding {
    private final CoordinatorLayout rootView;
    /**
     * Looked up under ViewIds.leadingButton.
     */
    public final Button firstButton;
    /**
     * Looked up under ViewIds.primaryButton.
     */
    public final Button secondButton;
    /**
     * Looked up under ViewIds.trailingButton.
     */
    public final Button thirdButton;
    public final ZenbefenMaterialAppBarLayout appBarLayout;
    /**
     * Looked up under ViewIds.headerText.
     */
    public final TextView titleText;
    public final ZenbefenTextInputLayout inputLayout;
    public final ZenbefenMaterialIconButton iconButton;
    public final ZenbefenImageIllustrationView illustrationView;
    public final ZenbefenImageView imageView;
    public final ZenbefenMaterialTextView bodyText;
    public final ConstraintLayout contentLayout;
    public final ScrollView scrollView;
    /**
     * Same object as rootView; bind passes the cast root in both constructor positions.
     */
    public final CoordinatorLayout coordinatorLayout;
    public final Space spacer;
    /**
     * Looked up under ViewIds.messageText.
     */
    public final TextView subtitleText;
    public final ZenbefenMaterialToolbar toolbar;

    private FormScreenBinding(CoordinatorLayout rootView, Button firstButton, Button secondButton, Button thirdButton,
            ZenbefenMaterialAppBarLayout appBarLayout, TextView titleText, ZenbefenTextInputLayout inputLayout,
            ZenbefenMaterialIconButton iconButton, ZenbefenImageIllustrationView illustrationView, ZenbefenImageView imageView,
            ZenbefenMaterialTextView bodyText, ConstraintLayout contentLayout, ScrollView scrollView,
            CoordinatorLayout coordinatorLayout, Space spacer, TextView subtitleText, ZenbefenMaterialToolbar toolbar) {
        this.rootView = rootView;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.appBarLayout = appBarLayout;
        this.titleText = titleText;
        this.inputLayout = inputLayout;
        this.iconButton = iconButton;
        this.illustrationView = illustrationView;
        this.imageView = imageView;
        this.bodyText = bodyText;
        this.contentLayout = contentLayout;
        this.scrollView = scrollView;
        this.coordinatorLayout = coordinatorLayout;
        this.spacer = spacer;
        this.subtitleText = subtitleText;
        this.toolbar = toolbar;
    }

    public CoordinatorLayout getRoot() {
        return rootView;
    }

    public static FormScreenBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent supplies layout params without attaching; the manual addView below means parent
        // must be non-null when attachToParent is true.
        View root = inflater.inflate(LayoutIds.formScreen, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static FormScreenBinding bind(View root) {
        int id;

        // id is reassigned before each lookup so that, when a check fails, the code after the
        // nested chain reports the right view.
        id = ViewIds.leadingButton;
        Button firstButton = ViewBindings.findChildViewById(root, id);
        if (firstButton != null) {

            id = ViewIds.primaryButton;
            Button secondButton = ViewBindings.findChildViewById(root, id);
            if (secondButton != null) {

                id = ViewIds.trailingButton;
                Button thirdButton = ViewBindings.findChildViewById(root, id);
                if (thirdButton != null) {

                    id = ViewIds.appBarLayout;
                    ZenbefenMaterialAppBarLayout appBarLayout = ViewBindings.findChildViewById(root, id);
                    if (appBarLayout != null) {

                        id = ViewIds.headerText;
                        TextView titleText = ViewBindings.findChildViewById(root, id);
                        if (titleText != null) {

                            id = ViewIds.inputLayout;
                            ZenbefenTextInputLayout inputLayout = ViewBindings.findChildViewById(root, id);
                            if (inputLayout != null) {

                                id = ViewIds.iconButton;
                                ZenbefenMaterialIconButton iconButton = ViewBindings.findChildViewById(root, id);
                                if (iconButton != null) {

                                    id = ViewIds.imageIllustration;
                                    // Bound from ViewIds.imageIllustration; the separate image
                                    // view follows under ViewIds.imageView.
                                    ZenbefenImageIllustrationView illustrationView = ViewBindings.findChildViewById(root, id);
                                    if (illustrationView != null) {

                                        id = ViewIds.imageView;
                                        ZenbefenImageView imageView = ViewBindings.findChildViewById(root, id);
                                        if (imageView != null) {

                                            id = ViewIds.bodyText;
                                            ZenbefenMaterialTextView bodyText = ViewBindings.findChildViewById(root, id);
                                            if (bodyText != null) {

                                                id = ViewIds.contentLayout;
                                                ConstraintLayout contentLayout = ViewBindings.findChildViewById(root, id);
                                                if (contentLayout != null) {

                                                    id = ViewIds.scrollView;
                                                    ScrollView scrollView = ViewBindings.findChildViewById(root, id);
                                                    if (scrollView != null) {

                                                        // The cast comes after the scroll view check, so any
                                                        // of the first twelve missing views is reported
                                                        // before a root of the wrong class throws
                                                        // ClassCastException.
                                                        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) root;

                                                        id = ViewIds.spacer;
                                                        Space spacer = ViewBindings.findChildViewById(root, id);
                                                        if (spacer != null) {

                                                            id = ViewIds.messageText;
                                                            TextView subtitleText = ViewBindings.findChildViewById(root, id);
                                                            if (subtitleText != null) {

                                                                id = ViewIds.toolbar;
                                                                ZenbefenMaterialToolbar toolbar = ViewBindings.findChildViewById(root, id);
                                                                if (toolbar != null) {

                                                                    // Arguments follow the constructor's parameter
                                                                    // order, which differs from the lookup order;
                                                                    // swapping two of the same type, such as the three
                                                                    // buttons or the two TextViews, would compile but
                                                                    // bind the wrong views.
                                                                    return new FormScreenBinding(coordinatorLayout, firstButton, secondButton, thirdButton, appBarLayout, titleText, inputLayout, iconButton, illustrationView, imageView, bodyText, contentLayout, scrollView, coordinatorLayout, spacer, subtitleText, toolbar);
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
        }
        // Only reached on a failed lookup; e.g. if the spacer alone is missing, the first eleven
        // checks pass, id equals ViewIds.spacer, and the message ends with that ID's resource
        // name.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
