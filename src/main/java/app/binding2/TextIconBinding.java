/*
 * Binds a layout with a title, an illustration, a text input layout and a footer under a
 * constraint layout root. inflate creates the views and delegates to bind. bind finds the four
 * children in that order and returns a binding only if all of them exist. It shares its view IDs,
 * field types and lookup order with TextInputIconBinding; only the inflated layout resource
 * differs.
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

public final class TextIconBinding {
    private final ConstraintLayout rootView;

    public final TextView titleView;

    public final ZenbefenIconIllustrationView illustrationView;

    public final ZenbefenTextInputLayout inputLayout;

    public final TextView footerView;

    /**
     * Private, so every instance comes from bind with all four children found.
     */
    private TextIconBinding(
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

    public static TextIconBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot false returns the layout root itself for bind. If attachToParent is true,
        // parent must be non-null for the addView below.
        View root = inflater.inflate(LayoutIds.textIcon, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static TextIconBinding bind(View rootView) {
        // Every child view is required; the first one missing is reported by its resource name.
        int id;
        // Each step assigns id before its null check, so after a break, id names the child that
        // was absent.
        missingId: {
            id = ViewIds.title;
            TextView titleView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            id = ViewIds.illustration;
            ZenbefenIconIllustrationView illustrationView =
                    (ZenbefenIconIllustrationView) ViewBindings.findChildViewById(rootView, id);
            if (illustrationView == null) {
                break missingId;
            }

            // Uses the textInput ID, not the input ID that IconButtonFormBinding looks up for its
            // text input.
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

            // The root is cast after all four lookups, so a root that is not a constraint layout
            // throws ClassCastException only at this point.
            return new TextIconBinding((ConstraintLayout) rootView, titleView, illustrationView,
                    inputLayout, footerView);
        }
        // Reached only through a break; the exception message ends with the missing child's
        // resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
