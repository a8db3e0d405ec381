package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.resources5.LayoutIds;

/**
 * Wraps a layout whose root view is the TextView itself.
 */
public final class PlainTextBinding {
    private final TextView root;

    private PlainTextBinding(final TextView root) {
        this.root = root;
    }

    public TextView getRoot() {
        return root;
    }

    /**
     * @param rootView
     *            The view of the layout to bind.
     * @return The bound data.
     * @throws NullPointerException
     *             Thrown if rootView is null.
     */
    public static PlainTextBinding bind(final View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }


        // Fails with ClassCastException if rootView is not a TextView.
        return new PlainTextBinding((TextView) rootView);
    }

    /**
     * Inflate and bind the layout.
     *
     * @param inflater
     *            The {@link LayoutInflater} used to inflate
     *            the layout.
     */
    public static PlainTextBinding inflate(final LayoutInflater inflater, final ViewGroup parent,
                                              final boolean attachToParent) {
        // Attach is done by hand so that root, not parent, is what gets bound; parent must be
        // non-null when attachToParent is true.
        final View root = inflater.inflate(LayoutIds.plainText, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
