package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cc.zenbefen.theme.list.widget.ZenbefenListItemCheckSliderLayout;

import app.resources5.LayoutIds;

/**
 * Wraps a layout whose root is itself the list item view; no child views are looked up.
 */
public final class CheckSliderItemBinding {
    private final ZenbefenListItemCheckSliderLayout root;

    private CheckSliderItemBinding(final ZenbefenListItemCheckSliderLayout root) {
        this.root = root;
    }

    public ZenbefenListItemCheckSliderLayout getRoot() {
        return root;
    }

    /**
     * @param rootView
     *            The view of the layout to bind.
     * @return The bound data.
     * @throws NullPointerException
     *             Thrown if rootView is null.
     */
    public static CheckSliderItemBinding bind(final View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }


        // Fails with ClassCastException if rootView is not a ZenbefenListItemCheckSliderLayout.
        return new CheckSliderItemBinding((ZenbefenListItemCheckSliderLayout) rootView);
    }

    /**
     * Inflate and bind the layout.
     *
     * @param inflater
     *            The {@link LayoutInflater} used to inflate
     *            the layout.
     */
    public static CheckSliderItemBinding inflate(final LayoutInflater inflater, final ViewGroup parent,
                                              final boolean attachToParent) {
        // Inflating with attach false returns the layout's own root and still takes layout params
        // from parent; parent may be null only when attachToParent is false.
        final View root = inflater.inflate(LayoutIds.checkSliderItem, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
