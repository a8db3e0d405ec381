/*
 * Gives typed access to the views of a password entry layout: ten child views plus the root.
 * inflate builds the view tree and passes its root to bind, which looks each view up by ID in a
 * fixed order and constructs the binding only when all are found. When one is absent, bind stops
 * at it and throws a NullPointerException naming that ID. The root must be a CoordinatorLayout and
 * fills both rootView and coordinatorLayout.
 */
package app.databinding;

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

import app.resources4.Ids;
import app.resources4.Layouts;
import cc.zenbefen.theme.input.ZenbefenPasswordInputLayout;
import cc.zenbefen.theme.material.ZenbefenIconIllustrationView;
import cc.zenbefen.theme.material.ZenbefenMaterialAppBarLayout;
import cc.zenbefen.theme.material.ZenbefenMaterialToolbar;

public final class PasswordScreenBinding {
    /**
     * Same object as coordinatorLayout; getRoot returns it.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final Button button;

    @NonNull
    public final CoordinatorLayout coordinatorLayout;

    @NonNull
    public final ZenbefenMaterialAppBarLayout appBar;

    @NonNull
    public final ZenbefenIconIllustrationView illustration;

    @NonNull
    public final ZenbefenPasswordInputLayout passwordInput;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final ScrollView scrollView;

    /**
     * A Space view draws nothing, yet bind still requires it, so a layout without this ID fails to
     * bind.
     */
    @NonNull
    public final Space spacer;

    @NonNull
    public final ZenbefenMaterialToolbar toolbar;

    @NonNull
    public final TextView descriptionText;

    @NonNull
    public final TextView titleText;

    /**
     * Parameters follow the order in which bind looks the views up, not the order of the field
     * declarations. titleText and descriptionText share the type TextView, so swapping them at a
     * call site still compiles.
     */
    private PasswordScreenBinding(@NonNull CoordinatorLayout rootView, @NonNull Button button,
            @NonNull ZenbefenMaterialAppBarLayout appBar,
            @NonNull ZenbefenIconIllustrationView illustration,
            @NonNull ZenbefenPasswordInputLayout passwordInput,
            @NonNull ConstraintLayout contentLayout, @NonNull ScrollView scrollView,
            @NonNull CoordinatorLayout coordinatorLayout, @NonNull TextView titleText, @NonNull
            Space spacer, @NonNull TextView descriptionText, @NonNull ZenbefenMaterialToolbar toolbar) {
        this.rootView = rootView;
        this.button = button;
        this.appBar = appBar;
        this.illustration = illustration;
        this.passwordInput = passwordInput;
        this.contentLayout = contentLayout;
        this.scrollView = scrollView;
        this.coordinatorLayout = coordinatorLayout;
        this.titleText = titleText;
        this.spacer = spacer;
        this.descriptionText = descriptionText;
        this.toolbar = toolbar;
    }

    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PasswordScreenBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so inflate returns the layout root and not parent. The root is
        // added by hand afterwards, which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(Layouts.passwordScreen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PasswordScreenBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so that, after a break, it still holds the ID whose
        // lookup failed.
        int id;
        missingId: {
            id = Ids.button;
            Button button = (Button) ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            id = Ids.appBar;
            ZenbefenMaterialAppBarLayout appBar = (ZenbefenMaterialAppBarLayout) ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            id = Ids.illustration;
            ZenbefenIconIllustrationView illustration = (ZenbefenIconIllustrationView) ViewBindings.findChildViewById(rootView, id);
            if (illustration == null) {
                break missingId;
            }

            id = Ids.passwordInput;
            ZenbefenPasswordInputLayout passwordInput = (ZenbefenPasswordInputLayout) ViewBindings.findChildViewById(rootView, id);
            if (passwordInput == null) {
                break missingId;
            }

            id = Ids.contentLayout;
            ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = Ids.scrollView;
            ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            // Runs only after six successful lookups. A root that is not a CoordinatorLayout
            // throws ClassCastException here, not the missing-view error.
            CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

            id = Ids.titleText;
            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = Ids.spacer;
            Space spacer = (Space) ViewBindings.findChildViewById(rootView, id);
            if (spacer == null) {
                break missingId;
            }

            id = Ids.descriptionText;
            TextView descriptionText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (descriptionText == null) {
                break missingId;
            }

            id = Ids.toolbar;
            ZenbefenMaterialToolbar toolbar = (ZenbefenMaterialToolbar) ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // Arguments mirror the constructor's parameter order.
            return new PasswordScreenBinding((CoordinatorLayout) rootView, button, appBar,
                    illustration, passwordInput, contentLayout, scrollView, coordinatorLayout,
                    titleText, spacer, descriptionText, toolbar);
        }
        // For example, if button is found but the app bar is absent, id equals Ids.appBar at the
        // break. The message then names the app bar's resource in the package:type/name form that
        // getResourceName returns.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
