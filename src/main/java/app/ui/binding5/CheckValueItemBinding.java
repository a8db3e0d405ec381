package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cc.zenbefen.theme.list.widget.ZenbefenListItemCheckValueLayout;

import app.resources5.LayoutIds;

/**
 * Wraps a layout whose root is itself the list item view; no child views are looked up.
 */
public final class CheckValueItemBinding {
    private final ZenbefenListItemCheckValueLayout root;

    private CheckValueItemBinding(final ZenbefenListItemCheckValueLayout root) {
        this.root = root;
    }

    public ZenbefenListItemCheckValueLayout getRoot() {
        return root;
    }

    /**
     * @param rootView
     *            The view of the layout to bind.
     * @return The bound data.
     * @throws NullPointerException
     *             Thrown if rootView is null.
     */
    public static CheckValueItemBinding bind(final View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }


        // Fails with ClassCastException if rootView is not a ZenbefenListItemCheckValueLayout.
        return new CheckValueItemBinding((ZenbefenListItemCheckValueLayout) rootView);
    }

    /**
     * Inflate and bind the layout.
     *
     * @param inflater
     *            The {@link LayoutInflater} used to inflate
     *            the layout.
     */
    public static CheckValueItemBinding inflate(final LayoutInflater inflater, final ViewGroup parent,
                                              final boolean attachToParent) {
        // Inflating with attach false returns the layout root; parent must be non-null when
        // attachToParent is true.
        final View root = inflater.inflate(LayoutIds.checkValueItem, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
