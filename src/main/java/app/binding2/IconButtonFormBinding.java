/*
 * Binds the views of a form layout rooted at a constraint layout: a title, a text input, an
 * illustration, an icon button and a footer. inflate creates the layout and passes its root to
 * bind. bind resolves the five children in a fixed order and returns a binding only when every one
 * exists. The fields are public and final, so callers read the views directly after a single bind.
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
import cc.zenbefen.theme.material.ZenbefenMaterialIconButton;
import androidx.viewbinding.ViewBindings;

public final class IconButtonFormBinding {
    private final ConstraintLayout rootView;

    public final TextView titleView;

    public final ZenbefenTextInputLayout inputLayout;

    public final ZenbefenIconIllustrationView illustrationView;

    public final ZenbefenMaterialIconButton iconButton;

    public final TextView footerView;

    /**
     * Private, so every instance comes from bind with all five children found.
     */
    private IconButtonFormBinding(
            ConstraintLayout rootView,
            TextView titleView,
            ZenbefenTextInputLayout inputLayout,
            ZenbefenIconIllustrationView illustrationView,
            ZenbefenMaterialIconButton iconButton,
            TextView footerView) {
        this.rootView = rootView;
        this.titleView = titleView;
        this.inputLayout = inputLayout;
        this.illustrationView = illustrationView;
        this.iconButton = iconButton;
        this.footerView = footerView;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static IconButtonFormBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent) {
        // Because attachToRoot is false, the inflater returns the new layout root. Attaching is
        // left to the check below, which needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(LayoutIds.iconButtonForm, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static IconButtonFormBinding bind(View rootView) {
        // Every child view is required; the first one missing is reported by its resource name.
        int id;
        // Each step sets id before testing its result, so a break leaves id naming the first
        // absent view. For example, if the illustration and the footer are both absent, the
        // lookups stop at illustration, and that is the name put in the message.
        missingId: {
            id = ViewIds.title;
            TextView titleView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            id = ViewIds.input;
            ZenbefenTextInputLayout inputLayout = (ZenbefenTextInputLayout) ViewBindings.findChildViewById(rootView, id);
            if (inputLayout == null) {
                break missingId;
            }

            id = ViewIds.illustration;
            // If a view with this ID exists but has another type, this cast throws
            // ClassCastException rather than the missing-view error.
            ZenbefenIconIllustrationView illustrationView =
                    (ZenbefenIconIllustrationView) ViewBindings.findChildViewById(rootView, id);
            if (illustrationView == null) {
                break missingId;
            }

            id = ViewIds.iconButton;
            ZenbefenMaterialIconButton iconButton = (ZenbefenMaterialIconButton) ViewBindings.findChildViewById(rootView, id);
            if (iconButton == null) {
                break missingId;
            }

            id = ViewIds.footer;
            TextView footerView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (footerView == null) {
                break missingId;
            }

            // The root is cast last, so a layout whose root is not a constraint layout fails only
            // after all five children are found.
            return new IconButtonFormBinding((ConstraintLayout) rootView, titleView, inputLayout,
                    illustrationView, iconButton, footerView);
        }
        // getResourceName gives the package:type/entry form of the ID, which points the error at
        // the layout entry.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
