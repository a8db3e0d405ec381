/*
 * Gives typed access to the views of a layout with two password fields. inflate builds the view
 * tree and passes its root to bind, which finds seven child views by ID in a fixed order and
 * builds the binding only when all are present. A missing view ends the lookup with a
 * NullPointerException naming its ID. The root, cast to CoordinatorLayout, fills both rootView and
 * coordinatorLayout.
 */
package app.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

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

public final class TwoPasswordScreenBinding {
    /**
     * Same object as coordinatorLayout; getRoot returns it.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final CoordinatorLayout coordinatorLayout;

    @NonNull
    public final ZenbefenMaterialAppBarLayout appBar;

    @NonNull
    public final ZenbefenIconIllustrationView illustration;

    /**
     * passwordInput and confirmPasswordInput share a type and differ only in the ID used to find
     * them.
     */
    @NonNull
    public final ZenbefenPasswordInputLayout passwordInput;

    @NonNull
    public final ZenbefenPasswordInputLayout confirmPasswordInput;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final ZenbefenMaterialToolbar toolbar;

    /**
     * Parameter order matches bind's lookups. Since passwordInput and confirmPasswordInput have
     * the same type, swapping them at a call site compiles without error.
     */
    private TwoPasswordScreenBinding(@NonNull CoordinatorLayout rootView,
            @NonNull ZenbefenMaterialAppBarLayout appBar,
            @NonNull ZenbefenIconIllustrationView illustration,
            @NonNull ZenbefenPasswordInputLayout passwordInput,
            @NonNull ZenbefenPasswordInputLayout confirmPasswordInput,
            @NonNull ConstraintLayout contentLayout, @NonNull ScrollView scrollView,
            @NonNull CoordinatorLayout coordinatorLayout, @NonNull ZenbefenMaterialToolbar toolbar) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.illustration = illustration;
        this.passwordInput = passwordInput;
        this.confirmPasswordInput = confirmPasswordInput;
        this.contentLayout = contentLayout;
        this.scrollView = scrollView;
        this.coordinatorLayout = coordinatorLayout;
        this.toolbar = toolbar;
    }

    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TwoPasswordScreenBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the layout root is returned and parent only supplies layout
        // params. Adding the root by hand afterwards requires a non-null parent when
        // attachToParent is true.
        View root = inflater.inflate(Layouts.twoPasswordScreen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TwoPasswordScreenBinding bind(@NonNull View rootView) {
        // Declared before the labeled block so the code after it can still read the ID that
        // failed.
        int id;
        missingId: {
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

            // Looked up by its own ID. If the layout has only the first password field, bind stops
            // here and the message names this ID.
            id = Ids.confirmPasswordInput;
            ZenbefenPasswordInputLayout confirmPasswordInput =
                    (ZenbefenPasswordInputLayout) ViewBindings.findChildViewById(rootView, id);
            if (confirmPasswordInput == null) {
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

            // Reached only after six lookups succeed; a root of another type throws
            // ClassCastException here.
            CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

            id = Ids.toolbar;
            ZenbefenMaterialToolbar toolbar = (ZenbefenMaterialToolbar) ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            return new TwoPasswordScreenBinding((CoordinatorLayout) rootView, appBar, illustration,
                    passwordInput, confirmPasswordInput, contentLayout, scrollView,
                    coordinatorLayout, toolbar);
        }
        // Example: with all views but confirmPasswordInput present, id is Ids.confirmPasswordInput
        // at the break. getResourceName turns it into the full resource name shown in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
