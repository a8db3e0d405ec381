package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cc.zenbefen.theme.list.widget.ZenbefenListItemCheckSwitchLayout;

import app.resources5.LayoutIds;

/**
 * Wraps a layout whose root is itself the list item view; no child views are looked up.
 */
public final class CheckSwitchItemBinding {
    private final ZenbefenListItemCheckSwitchLayout root;

    private CheckSwitchItemBinding(final ZenbefenListItemCheckSwitchLayout root) {
        this.root = root;
    }

    public ZenbefenListItemCheckSwitchLayout getRoot() {
        return root;
    }

    /**
     * @param rootView
     *            The view of the layout to bind.
     * @return The bound data.
     * @throws NullPointerException
     *             Thrown if rootView is null.
     */
    public static CheckSwitchItemBinding bind(final View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }


        // Fails with ClassCastException if rootView is not a ZenbefenListItemCheckSwitchLayout.
        return new CheckSwitchItemBinding((ZenbefenListItemCheckSwitchLayout) rootView);
    }

    /**
     * Inflate and bind the layout.
     *
     * @param inflater
     *            The {@link LayoutInflater} used to inflate
     *            the layout.
     */
    public static CheckSwitchItemBinding inflate(final LayoutInflater inflater, final ViewGroup parent,
                                              final boolean attachToParent) {
        // Attach is done by hand so that root is what gets bound; parent must be non-null when
        // attachToParent is true.
        final View root = inflater.inflate(LayoutIds.checkSwitchItem, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
