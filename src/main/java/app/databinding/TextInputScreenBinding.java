/*
 * Gives typed access to the views of a single text-input layout. inflate builds the view tree and
 * passes its root to bind, which finds six child views by ID in a fixed order and builds the
 * binding only when all of them exist. Otherwise bind throws a NullPointerException naming the
 * first missing ID. The root, cast to CoordinatorLayout, fills both rootView and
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
import cc.zenbefen.theme.input.ZenbefenTextInputLayout;
import cc.zenbefen.theme.material.ZenbefenIconIllustrationView;
import cc.zenbefen.theme.material.ZenbefenMaterialAppBarLayout;
import cc.zenbefen.theme.material.ZenbefenMaterialToolbar;

public final class TextInputScreenBinding {
    /**
     * Same object as coordinatorLayout, and the value getRoot returns.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final CoordinatorLayout coordinatorLayout;

    @NonNull
    public final ZenbefenMaterialAppBarLayout appBar;

    @NonNull
    public final ZenbefenIconIllustrationView illustration;

    @NonNull
    public final ZenbefenTextInputLayout textInput;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final ZenbefenMaterialToolbar toolbar;

    /**
     * Parameters follow bind's lookup order, with coordinatorLayout placed at the point where bind
     * casts the root.
     */
    private TextInputScreenBinding(@NonNull CoordinatorLayout rootView,
            @NonNull ZenbefenMaterialAppBarLayout appBar,
            @NonNull ZenbefenIconIllustrationView illustration,
            @NonNull ZenbefenTextInputLayout textInput, @NonNull ConstraintLayout contentLayout,
            @NonNull ScrollView scrollView, @NonNull CoordinatorLayout coordinatorLayout,
            @NonNull ZenbefenMaterialToolbar toolbar) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.illustration = illustration;
        this.textInput = textInput;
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
    public static TextInputScreenBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns the layout root itself, with parent used only
        // for layout params. A non-null parent is needed when attachToParent is true, because
        // addView is called on it.
        View root = inflater.inflate(Layouts.textInputScreen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TextInputScreenBinding bind(@NonNull View rootView) {
        // Kept outside the labeled block so that the failure path can read the last ID assigned.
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

            id = Ids.textInput;
            ZenbefenTextInputLayout textInput = (ZenbefenTextInputLayout) ViewBindings.findChildViewById(rootView, id);
            if (textInput == null) {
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

            // Cast after five lookups succeed; a root of another type throws ClassCastException
            // here instead of the missing-view exception.
            CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

            id = Ids.toolbar;
            ZenbefenMaterialToolbar toolbar = (ZenbefenMaterialToolbar) ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            return new TextInputScreenBinding((CoordinatorLayout) rootView, appBar, illustration,
                    textInput, contentLayout, scrollView, coordinatorLayout, toolbar);
        }
        // If every view but the toolbar is present, id is Ids.toolbar when the block is left, and
        // getResourceName gives its full name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
