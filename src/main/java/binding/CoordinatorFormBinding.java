/*
 * Wraps the coordinator_form screen. The CoordinatorLayout root has eleven required children,
 * found by lookup: an app bar, a toolbar, a scroll view, a constraint layout, an illustration, a
 * picker, three text inputs, a spacer and a button. inflate builds the tree detached, adds it to
 * the parent when asked and hands it to bind. bind resolves each child in a fixed order into
 * public final fields and throws NullPointerException naming the first missing id.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.Space;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBindings;

import cc.zenbefen.theme.input.ZenbefenPickerLayout;
import cc.zenbefen.theme.input.ZenbefenTextInputLayout;
import cc.zenbefen.theme.material.ZenbefenIconIllustrationView;
import cc.zenbefen.theme.material.ZenbefenMaterialAppBarLayout;
import cc.zenbefen.theme.material.ZenbefenMaterialToolbar;

import com.zenbefen.android.R;

public final class CoordinatorFormBinding {
    private final CoordinatorLayout rootView;
    /**
     * Same object as rootView: bind fills it by casting the root, not by a lookup, so it and
     * getRoot() always refer to one view.
     */
    public final CoordinatorLayout coordinator;
    public final ZenbefenMaterialAppBarLayout appBar;
    public final Button button;
    public final ConstraintLayout contentLayout;
    public final ZenbefenIconIllustrationView illustration;
    public final ZenbefenPickerLayout picker;
    public final ScrollView scrollView;
    public final ZenbefenTextInputLayout firstInput;
    public final ZenbefenTextInputLayout secondInput;
    public final ZenbefenTextInputLayout thirdInput;
    public final Space spacer;
    public final ZenbefenMaterialToolbar toolbar;

    /**
     * Parameters arrive in a different order from the field declarations. Because the constructor
     * is private, bind is its only caller, and any new view must be added in matching positions in
     * both places.
     */
    private CoordinatorFormBinding(CoordinatorLayout rootView,
            ZenbefenMaterialAppBarLayout appBar, Button button,
            ZenbefenIconIllustrationView illustration,
            ZenbefenPickerLayout picker,
            ZenbefenTextInputLayout firstInput,
            ZenbefenTextInputLayout secondInput,
            ZenbefenTextInputLayout thirdInput,
            ConstraintLayout contentLayout, ScrollView scrollView, CoordinatorLayout coordinator,
            Space spacer, ZenbefenMaterialToolbar toolbar) {
        this.rootView = rootView;
        this.coordinator = coordinator;
        this.appBar = appBar;
        this.button = button;
        this.contentLayout = contentLayout;
        this.illustration = illustration;
        this.picker = picker;
        this.scrollView = scrollView;
        this.firstInput = firstInput;
        this.secondInput = secondInput;
        this.thirdInput = thirdInput;
        this.spacer = spacer;
        this.toolbar = toolbar;
    }

    public static CoordinatorFormBinding bind(View rootView) {
        int id;
        // A null lookup breaks here with id naming that lookup, so the reported view is the first
        // missing one in this order: button, appBar, illustration, picker, firstInput,
        // secondInput, thirdInput, contentLayout, scrollView, spacer, toolbar.
        missingId: {
            id = R.id.button;
            Button button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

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

            id = R.id.picker;
            ZenbefenPickerLayout picker = ViewBindings.findChildViewById(rootView, id);
            if (picker == null) {
                break missingId;
            }

            id = R.id.firstInput;
            ZenbefenTextInputLayout firstInput = ViewBindings.findChildViewById(rootView, id);
            if (firstInput == null) {
                break missingId;
            }

            id = R.id.secondInput;
            ZenbefenTextInputLayout secondInput = ViewBindings.findChildViewById(rootView, id);
            if (secondInput == null) {
                break missingId;
            }

            id = R.id.thirdInput;
            ZenbefenTextInputLayout thirdInput = ViewBindings.findChildViewById(rootView, id);
            if (thirdInput == null) {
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

            // This cast runs before spacer and toolbar are checked. A root that is not a
            // CoordinatorLayout therefore throws ClassCastException even when those two are
            // missing. A CoordinatorLayout root missing both reports spacer.
            CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

            id = R.id.spacer;
            Space spacer = ViewBindings.findChildViewById(rootView, id);
            if (spacer == null) {
                break missingId;
            }

            id = R.id.toolbar;
            ZenbefenMaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // The root is cast again for rootView, and both casts yield the same instance.
            return new CoordinatorFormBinding((CoordinatorLayout) rootView, appBar, button, illustration,
                    picker, firstInput, secondInput, thirdInput, contentLayout, scrollView, coordinator,
                    spacer, toolbar);
        }
        throw new NullPointerException(
                "Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }

    public static CoordinatorFormBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The layout is inflated unattached so the returned view is its own root, with parent only
        // supplying layout parameters. parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.coordinator_form, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Returns the same instance as the coordinator field.
     */
    public CoordinatorLayout getRoot() {
        return rootView;
    }
}
