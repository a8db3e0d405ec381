package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cc.zenbefen.theme.list.widget.ZenbefenListItemTitleSubtitleIconColorLayout;

import app.resources5.LayoutIds;

/**
 * Wraps a layout whose root is itself the list item view; there are no child lookups.
 */
public final class TitleSubtitleIconColorItemBinding {
    private final ZenbefenListItemTitleSubtitleIconColorLayout root;

    private TitleSubtitleIconColorItemBinding(final ZenbefenListItemTitleSubtitleIconColorLayout root) {
        this.root = root;
    }

    public ZenbefenListItemTitleSubtitleIconColorLayout getRoot() {
        return root;
    }

    /**
     * @param rootView
     *            The view of the layout to bind.
     * @return The bound data.
     * @throws NullPointerException
     *             Thrown if rootView is null.
     */
    public static TitleSubtitleIconColorItemBinding bind(final View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }


        // Fails with ClassCastException if rootView is not a
        // ZenbefenListItemTitleSubtitleIconColorLayout.
        return new TitleSubtitleIconColorItemBinding((ZenbefenListItemTitleSubtitleIconColorLayout) rootView);
    }

    /**
     * Inflate and bind the layout.
     *
     * @param inflater
     *            The {@link LayoutInflater} used to inflate
     *            the layout.
     */
    public static TitleSubtitleIconColorItemBinding inflate(final LayoutInflater inflater, final ViewGroup parent,
                                              final boolean attachToParent) {
        // Attach is done by hand so that root, not parent, is bound; parent must be non-null when
        // attachToParent is true.
        final View root = inflater.inflate(LayoutIds.titleSubtitleIconColorItem, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
