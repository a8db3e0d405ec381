/*
 * Inflates or wraps the text input page layout and resolves its children into typed final fields.
 * inflate builds the tree from LayoutIds.textInputPage and passes it to bind. bind runs nine id
 * lookups in a fixed order, casts the root to CoordinatorLayout, and constructs the instance only
 * after all of them succeed. The first missing id ends bind with a NullPointerException naming it.
 */
package app.ui.binding2;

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

import cc.zenbefen.theme.input.ZenbefenTextInputLayout;
import cc.zenbefen.theme.material.ZenbefenImageIllustrationView;
import cc.zenbefen.theme.material.ZenbefenMaterialAppBarLayout;
import cc.zenbefen.theme.material.ZenbefenMaterialToolbar;

import app.provisioning2.LayoutIds;
import app.provisioning2.ViewIds;

/**
 * Fields are final and assigned once in the private constructor, which only bind calls, so each
 * instance holds non-null views.
 */
public final class TextInputPageBinding {
    @NonNull
    private final CoordinatorLayout rootView;
    @NonNull
    public final Button button;
    @NonNull
    public final ZenbefenMaterialAppBarLayout appBarLayout;
    /**
     * Bound from ViewIds.inputIllustration.
     */
    @NonNull
    public final ZenbefenImageIllustrationView illustration;
    @NonNull
    public final ZenbefenTextInputLayout inputLayout;
    @NonNull
    public final ConstraintLayout container;
    @NonNull
    public final ScrollView scrollView;
    /**
     * The root view cast, not looked up; the same object as rootView.
     */
    @NonNull
    public final CoordinatorLayout coordinator;
    /**
     * Bound from ViewIds.labelText, not ViewIds.titleText.
     */
    @NonNull
    public final TextView titleText;
    @NonNull
    public final Space spacer;
    @NonNull
    public final ZenbefenMaterialToolbar toolbar;

    private TextInputPageBinding(@NonNull CoordinatorLayout rootView, @NonNull Button button,
            @NonNull ZenbefenMaterialAppBarLayout appBarLayout,
            @NonNull ZenbefenImageIllustrationView illustration,
            @NonNull ZenbefenTextInputLayout inputLayout, @NonNull ConstraintLayout container,
            @NonNull ScrollView scrollView, @NonNull CoordinatorLayout coordinator,
            @NonNull TextView titleText, @NonNull Space spacer,
            @NonNull ZenbefenMaterialToolbar toolbar) {
        this.rootView = rootView;
        this.button = button;
        this.appBarLayout = appBarLayout;
        this.illustration = illustration;
        this.inputLayout = inputLayout;
        this.container = container;
        this.scrollView = scrollView;
        this.coordinator = coordinator;
        this.titleText = titleText;
        this.spacer = spacer;
        this.toolbar = toolbar;
    }

    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TextInputPageBinding bind(@NonNull View rootView) {
        // Each lookup breaks out with the id of the first missing view.
        int id;
        // Returning inside the block means only a break reaches the throw, with id left at the
        // failed lookup. For example, if ViewIds.inputLayout is absent, the first three lookups
        // pass and the fourth breaks; that id is reported, while later lookups are never tried.
        missingId: {
            id = ViewIds.button;
            Button button = (Button) ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            id = ViewIds.appBarLayout;
            ZenbefenMaterialAppBarLayout appBarLayout = (ZenbefenMaterialAppBarLayout) ViewBindings.findChildViewById(rootView, id);
            if (appBarLayout == null) {
                break missingId;
            }

            id = ViewIds.inputIllustration;
            ZenbefenImageIllustrationView illustration = (ZenbefenImageIllustrationView) ViewBindings.findChildViewById(rootView, id);
            if (illustration == null) {
                break missingId;
            }

            id = ViewIds.inputLayout;
            ZenbefenTextInputLayout inputLayout = (ZenbefenTextInputLayout) ViewBindings.findChildViewById(rootView, id);
            if (inputLayout == null) {
                break missingId;
            }

            id = ViewIds.container;
            ConstraintLayout container = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = ViewIds.scrollView;
            ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            // A root of any other type throws ClassCastException here, after six lookups have run.
            CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

            // The label view fills titleText, so this layout needs a TextView under
            // ViewIds.labelText.
            id = ViewIds.labelText;
            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ViewIds.spacer;
            Space spacer = (Space) ViewBindings.findChildViewById(rootView, id);
            if (spacer == null) {
                break missingId;
            }

            id = ViewIds.toolbar;
            ZenbefenMaterialToolbar toolbar = (ZenbefenMaterialToolbar) ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // coordinator is passed as both the root and the coordinator field.
            return new TextInputPageBinding(coordinator, button, appBarLayout, illustration,
                    inputLayout, container, scrollView, coordinator, titleText, spacer, toolbar);
        }
        // getResourceName turns the failed int id into its package:type/entry name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static TextInputPageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.textInputPage, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
