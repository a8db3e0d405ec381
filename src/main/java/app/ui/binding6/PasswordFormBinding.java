/*
 * View binding for a password form rooted at a CoordinatorLayout, holding a submit button, an app
 * bar, a toolbar, an illustration view, a password input, a form layout and a scroll view. inflate
 * builds the layout, attaches it only on request and calls bind. bind looks up the seven required
 * children in a fixed order and builds the binding only when each is found. The first missing
 * child stops the chain and is named in a NullPointerException.
 */
package app.ui.binding6;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import cc.zenbefen.theme.input.ZenbefenPasswordInputLayout;
import cc.zenbefen.theme.material.ZenbefenIconIllustrationView;
import cc.zenbefen.theme.material.ZenbefenMaterialAppBarLayout;
import cc.zenbefen.theme.material.ZenbefenMaterialToolbar;
import app.res.ids3.LayoutIds;
import app.res.ids3.LayoutResources;
import androidx.viewbinding.ViewBindings;

public final class PasswordFormBinding {
    /**
     * The inflated root, which is the same object stored in coordinator.
     */
    @NonNull
    private final CoordinatorLayout rootView;
    @NonNull
    public final Button submitButton;
    @NonNull
    public final ZenbefenMaterialAppBarLayout appBar;
    @NonNull
    public final ZenbefenIconIllustrationView illustration;
    @NonNull
    public final ZenbefenPasswordInputLayout passwordInput;
    @NonNull
    public final ConstraintLayout formLayout;
    @NonNull
    public final ScrollView scrollView;
    /**
     * Filled by casting the root, not by an id lookup.
     */
    @NonNull
    public final CoordinatorLayout coordinator;
    @NonNull
    public final ZenbefenMaterialToolbar toolbar;

    /**
     * Private; only bind constructs it, once all lookups have succeeded.
     */
    private PasswordFormBinding(@NonNull CoordinatorLayout rootView,
                                @NonNull Button submitButton, @NonNull ZenbefenMaterialAppBarLayout appBar,
                                @NonNull ZenbefenIconIllustrationView illustration,
                                @NonNull ZenbefenPasswordInputLayout passwordInput,
                                @NonNull ConstraintLayout formLayout, @NonNull ScrollView scrollView,
                                @NonNull CoordinatorLayout coordinator,
                                @NonNull ZenbefenMaterialToolbar toolbar) {
        this.rootView = rootView;
        this.submitButton = submitButton;
        this.appBar = appBar;
        this.illustration = illustration;
        this.passwordInput = passwordInput;
        this.formLayout = formLayout;
        this.scrollView = scrollView;
        this.coordinator = coordinator;
        this.toolbar = toolbar;
    }

    /**
     * Typed as CoordinatorLayout because bind casts the root to that type.
     */
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PasswordFormBinding bind(@NonNull View view) {
        // id tracks the latest lookup, so the fall-through below reports the first child that was
        // not found.
        int id = LayoutIds.submitButton;
        // A view of the wrong type for an id throws ClassCastException rather than reaching the
        // missing-view path.
        Button submitButton = (Button) ViewBindings.findChildViewById(view, id);
        if (submitButton != null) {
            id = LayoutIds.appBar;
            ZenbefenMaterialAppBarLayout appBar = (ZenbefenMaterialAppBarLayout) ViewBindings.findChildViewById(view, id);
            if (appBar != null) {
                id = LayoutIds.illustration;
                ZenbefenIconIllustrationView illustration = (ZenbefenIconIllustrationView) ViewBindings.findChildViewById(view, id);
                if (illustration != null) {
                    id = LayoutIds.passwordInput;
                    ZenbefenPasswordInputLayout passwordInput = (ZenbefenPasswordInputLayout) ViewBindings.findChildViewById(view, id);
                    if (passwordInput != null) {
                        id = LayoutIds.formLayout;
                        ConstraintLayout formLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
                        if (formLayout != null) {
                            id = LayoutIds.scrollView;
                            ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(view, id);
                            if (scrollView != null) {
                                // The root is cast only after the first six lookups pass; a root
                                // of another type throws ClassCastException.
                                CoordinatorLayout coordinator = (CoordinatorLayout) view;
                                id = LayoutIds.toolbar;
                                ZenbefenMaterialToolbar toolbar = (ZenbefenMaterialToolbar) ViewBindings.findChildViewById(view, id);
                                if (toolbar != null) {
                                    return new PasswordFormBinding((CoordinatorLayout) view, submitButton, appBar,
                                            illustration, passwordInput, formLayout, scrollView, coordinator, toolbar);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: submitButton and appBar found but illustration absent leaves id at
        // LayoutIds.illustration, whose resource name goes into the message; an id unknown to the
        // resources makes getResourceName throw NotFoundException.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static PasswordFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent gives layout params only and the inflater never attaches; attachToParent true
        // with a null parent throws at addView.
        View layoutView = inflater.inflate(LayoutResources.passwordForm, parent, false);
        if (attachToParent) {
            parent.addView(layoutView);
        }

        // Binding straight after inflation makes a layout missing a required child fail at once.
        return bind(layoutView);
    }
}
