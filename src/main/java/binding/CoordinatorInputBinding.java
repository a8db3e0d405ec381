/*
 * Wraps the coordinator_input screen: a CoordinatorLayout root with an app bar, toolbar, scroll
 * view, constraint layout, illustration and one text input. inflate builds the tree detached, adds
 * it to the parent when asked and calls bind. bind fills the public final fields through ordered
 * lookups and stops with a NullPointerException naming the first missing id. The root itself is
 * exposed twice, as contentContainer and through getRoot().
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBindings;

import cc.zenbefen.theme.input.ZenbefenTextInputLayout;
import cc.zenbefen.theme.material.ZenbefenIconIllustrationView;
import cc.zenbefen.theme.material.ZenbefenMaterialAppBarLayout;
import cc.zenbefen.theme.material.ZenbefenMaterialToolbar;

import com.zenbefen.android.R;

public final class CoordinatorInputBinding {
    private final CoordinatorLayout rootView;
    /**
     * Same instance as rootView, taken by casting the root rather than by a lookup.
     */
    public final CoordinatorLayout contentContainer;
    public final ZenbefenMaterialAppBarLayout appBar;
    public final ConstraintLayout contentLayout;
    public final ZenbefenIconIllustrationView illustration;
    /**
     * Bound from the child with id secondInput.
     */
    public final ZenbefenTextInputLayout input;
    public final ScrollView scrollView;
    public final ZenbefenMaterialToolbar toolbar;

    private CoordinatorInputBinding(CoordinatorLayout rootView,
            ZenbefenMaterialAppBarLayout appBar,
            ZenbefenIconIllustrationView illustration,
            ZenbefenTextInputLayout input,
            ConstraintLayout contentLayout, ScrollView scrollView,
            CoordinatorLayout contentContainer,
            ZenbefenMaterialToolbar toolbar) {
        this.rootView = rootView;
        this.contentContainer = contentContainer;
        this.appBar = appBar;
        this.contentLayout = contentLayout;
        this.illustration = illustration;
        this.input = input;
        this.scrollView = scrollView;
        this.toolbar = toolbar;
    }

    public static CoordinatorInputBinding bind(View rootView) {
        int id;
        // Each failed lookup breaks out with id holding the id it searched. The reported view is
        // the first missing one in the order appBar, illustration, secondInput, contentLayout,
        // scrollView, toolbar.
        missingId: {
            id = R.id.appBar;
            ZenbefenMaterialAppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            id = R.id.illustration;
            ZenbefenIconIllustrationView illustration = ViewBindings.findChildViewById(rootView, id);
            if (illustration == null) {
                break missingId;
            }

            id = R.id.secondInput;
            ZenbefenTextInputLayout input = ViewBindings.findChildViewById(rootView, id);
            if (input == null) {
                break missingId;
            }

            id = R.id.contentLayout;
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.scrollView;
            ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            // The root is cast here, before toolbar is looked up. A root that is not a
            // CoordinatorLayout throws ClassCastException even if toolbar is also missing.
            CoordinatorLayout contentContainer = (CoordinatorLayout) rootView;

            id = R.id.toolbar;
            ZenbefenMaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // The second cast of the same root fills rootView, so contentContainer and getRoot()
            // are one object.
            return new CoordinatorInputBinding((CoordinatorLayout) rootView, appBar, illustration, input,
                    contentLayout, scrollView, contentContainer, toolbar);
        }
        throw new NullPointerException(
                "Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }

    public static CoordinatorInputBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflating unattached returns the layout's own root, with parent used for layout
        // parameters. parent must be non-null if attachToParent is true, or addView throws.
        View root = inflater.inflate(R.layout.coordinator_input, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public CoordinatorLayout getRoot() {
        return rootView;
    }
}
