/*
 * Gives typed access to a title, an illustration, a text input layout and a footer inside a layout
 * rooted at a constraint layout. inflate builds that layout from its resource and hands the root
 * to bind. bind looks up the children by ID and casts each one, then either constructs the binding
 * or throws. The field types, IDs and lookup order match TextIconBinding, and the two differ only
 * in the layout resource inflate uses. So either bind accepts any root that holds these IDs with
 * matching types.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ids.values.LayoutIds;
import app.ids.values.ViewIds;
import cc.zenbefen.theme.input.ZenbefenTextInputLayout;
import cc.zenbefen.theme.material.ZenbefenIconIllustrationView;
import androidx.viewbinding.ViewBindings;

public final class TextInputIconBinding {
    private final ConstraintLayout rootView;

    public final TextView titleView;

    public final ZenbefenIconIllustrationView illustrationView;

    public final ZenbefenTextInputLayout inputLayout;

    public final TextView footerView;

    /**
     * Private, so only bind constructs instances, after every child has been found.
     */
    private TextInputIconBinding(
            ConstraintLayout rootView,
            TextView titleView,
            ZenbefenIconIllustrationView illustrationView,
            ZenbefenTextInputLayout inputLayout,
            TextView footerView) {
        this.rootView = rootView;
        this.titleView = titleView;
        this.illustrationView = illustrationView;
        this.inputLayout = inputLayout;
        this.footerView = footerView;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static TextInputIconBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attachToRoot false makes the return value the new root rather than
        // parent. Attaching happens only below, and needs a non-null parent when attachToParent is
        // true.
        View root = inflater.inflate(LayoutIds.textInputIcon, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static TextInputIconBinding bind(View rootView) {
        // Every child view is required; the first one missing is reported by its resource name.
        int id;
        // id sits outside the labeled block, so a break leaves it holding the ID whose lookup
        // returned null.
        missingId: {
            id = ViewIds.title;
            TextView titleView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            id = ViewIds.illustration;
            // A view with this ID but a different type throws ClassCastException here instead of
            // the missing-view error.
            ZenbefenIconIllustrationView illustrationView =
                    (ZenbefenIconIllustrationView) ViewBindings.findChildViewById(rootView, id);
            if (illustrationView == null) {
                break missingId;
            }

            id = ViewIds.textInput;
            ZenbefenTextInputLayout inputLayout = (ZenbefenTextInputLayout) ViewBindings.findChildViewById(rootView, id);
            if (inputLayout == null) {
                break missingId;
            }

            id = ViewIds.footer;
            TextView footerView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (footerView == null) {
                break missingId;
            }

            // Casting the root last means a wrong root type is reported only after all four
            // children are found.
            return new TextInputIconBinding((ConstraintLayout) rootView, titleView, illustrationView,
                    inputLayout, footerView);
        }
        // Reached only through a break, with id naming the first child absent from the layout.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
