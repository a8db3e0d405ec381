/*
 * Binds a number entry layout: a constraint layout root with a title, a number input layout, an
 * illustration and a footer. inflate builds the tree and delegates to bind. bind resolves the four
 * children by ID, then either returns a binding holding all of them or throws, naming the first
 * one absent.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ids.values.LayoutIds;
import app.ids.values.ViewIds;
import cc.zenbefen.theme.input.ZenbefenNumberInputLayout;
import cc.zenbefen.theme.material.ZenbefenIconIllustrationView;
import androidx.viewbinding.ViewBindings;

public final class NumberInputBinding {
    private final ConstraintLayout rootView;

    public final TextView titleView;

    public final ZenbefenNumberInputLayout numberInputLayout;

    public final ZenbefenIconIllustrationView illustrationView;

    public final TextView footerView;

    /**
     * Private, so bind is the only way to get an instance.
     */
    private NumberInputBinding(
            ConstraintLayout rootView,
            TextView titleView,
            ZenbefenNumberInputLayout numberInputLayout,
            ZenbefenIconIllustrationView illustrationView,
            TextView footerView) {
        this.rootView = rootView;
        this.titleView = titleView;
        this.numberInputLayout = numberInputLayout;
        this.illustrationView = illustrationView;
        this.footerView = footerView;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static NumberInputBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot false makes the call return the inflated root. Attaching happens below and
        // needs parent to be non-null whenever attachToParent is true.
        View root = inflater.inflate(LayoutIds.numberInput, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static NumberInputBinding bind(View rootView) {
        // Every child view is required; the first one missing is reported by its resource name.
        int id;
        // Every lookup reassigns id first, so when a break leaves the block, id names the view
        // that failed.
        missingId: {
            id = ViewIds.title;
            TextView titleView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            // The cast expects a number input layout, so a view of any other type under this ID
            // throws ClassCastException.
            id = ViewIds.input;
            ZenbefenNumberInputLayout numberInputLayout =
                    (ZenbefenNumberInputLayout) ViewBindings.findChildViewById(rootView, id);
            if (numberInputLayout == null) {
                break missingId;
            }

            id = ViewIds.illustration;
            ZenbefenIconIllustrationView illustrationView =
                    (ZenbefenIconIllustrationView) ViewBindings.findChildViewById(rootView, id);
            if (illustrationView == null) {
                break missingId;
            }

            id = ViewIds.footer;
            TextView footerView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (footerView == null) {
                break missingId;
            }

            // The root is cast only after all four children are found, so a root of the wrong type
            // is reported after them.
            return new NumberInputBinding((ConstraintLayout) rootView, titleView, numberInputLayout,
                    illustrationView, footerView);
        }
        // Reached only through a break, with id naming the missing child.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
