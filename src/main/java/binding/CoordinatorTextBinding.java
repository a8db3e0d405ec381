/*
 * Wraps the coordinator_text screen: a CoordinatorLayout root with an app bar, toolbar, scroll
 * view, constraint layout, illustration and one text input. inflate builds the tree detached, adds
 * it to the parent when asked and calls bind. bind resolves the children in order into public
 * final fields and throws NullPointerException naming the first one missing. The root appears
 * twice, as contentContainer and through getRoot().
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

public final class CoordinatorTextBinding {
    private final CoordinatorLayout rootView;
    /**
     * Same instance as rootView, assigned by casting the root rather than by looking up a child.
     */
    public final CoordinatorLayout contentContainer;
    public final ZenbefenMaterialAppBarLayout appBar;
    public final ConstraintLayout contentLayout;
    public final ZenbefenIconIllustrationView illustration;
    /**
     * Bound from the child with id thirdInput.
     */
    public final ZenbefenTextInputLayout input;
    public final ScrollView scrollView;
    public final ZenbefenMaterialToolbar toolbar;

    private CoordinatorTextBinding(CoordinatorLayout rootView,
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

    public static CoordinatorTextBinding bind(View rootView) {
        int id;
        // Each failed lookup breaks out with id still holding its id. The reported view is the
        // first missing one in the order appBar, illustration, thirdInput, contentLayout,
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

            id = R.id.thirdInput;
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

            // The cast happens before toolbar is looked up. A root that is not a CoordinatorLayout
            // therefore throws ClassCastException before a missing toolbar could be reported.
            CoordinatorLayout contentContainer = (CoordinatorLayout) rootView;

            id = R.id.toolbar;
            ZenbefenMaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // rootView is a second cast of the same root, so it and contentContainer are
            // identical.
            return new CoordinatorTextBinding((CoordinatorLayout) rootView, appBar, illustration, input,
                    contentLayout, scrollView, contentContainer, toolbar);
        }
        throw new NullPointerException(
                "Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }

    public static CoordinatorTextBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attachToRoot false returns the layout's own root, with parent only
        // supplying layout parameters. parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.coordinator_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public CoordinatorLayout getRoot() {
        return rootView;
    }
}
