package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cc.zenbefen.theme.list.widget.ZenbefenListItemRadioColorLayout;

import app.resources5.LayoutIds;

/**
 * Wraps a layout whose root is itself the radio color list item view.
 */
public final class RadioColorItemBinding {
    private final ZenbefenListItemRadioColorLayout root;

    private RadioColorItemBinding(final ZenbefenListItemRadioColorLayout root) {
        this.root = root;
    }

    public ZenbefenListItemRadioColorLayout getRoot() {
        return root;
    }

    /**
     * @param rootView
     *            The view of the layout to bind.
     * @return The bound data.
     * @throws NullPointerException
     *             Thrown if rootView is null.
     */
    public static RadioColorItemBinding bind(final View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }


        // Fails with ClassCastException if rootView is not a ZenbefenListItemRadioColorLayout.
        return new RadioColorItemBinding((ZenbefenListItemRadioColorLayout) rootView);
    }

    /**
     * Inflate and bind the layout.
     *
     * @param inflater
     *            The {@link LayoutInflater} used to inflate
     *            the layout.
     */
    public static RadioColorItemBinding inflate(final LayoutInflater inflater, final ViewGroup parent,
                                              final boolean attachToParent) {
        // Attach is done by hand so that root is what gets bound; parent must be non-null when
        // attachToParent is true.
        final View root = inflater.inflate(LayoutIds.radioColorItem, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
