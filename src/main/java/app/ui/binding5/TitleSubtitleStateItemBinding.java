package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cc.zenbefen.theme.list.widget.ZenbefenListItemTitleSubtitleStateLayout;

import app.resources5.LayoutIds;

/**
 * Wraps a layout whose root is itself the list item view; there are no child lookups.
 */
public final class TitleSubtitleStateItemBinding {
    private final ZenbefenListItemTitleSubtitleStateLayout root;

    private TitleSubtitleStateItemBinding(final ZenbefenListItemTitleSubtitleStateLayout root) {
        this.root = root;
    }

    public ZenbefenListItemTitleSubtitleStateLayout getRoot() {
        return root;
    }

    /**
     * @param rootView
     *            The view of the layout to bind.
     * @return The bound data.
     * @throws NullPointerException
     *             Thrown if rootView is null.
     */
    public static TitleSubtitleStateItemBinding bind(final View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }


        // Fails with ClassCastException if rootView is not a
        // ZenbefenListItemTitleSubtitleStateLayout.
        return new TitleSubtitleStateItemBinding((ZenbefenListItemTitleSubtitleStateLayout) rootView);
    }

    /**
     * Inflate and bind the layout.
     *
     * @param inflater
     *            The {@link LayoutInflater} used to inflate
     *            the layout.
     */
    public static TitleSubtitleStateItemBinding inflate(final LayoutInflater inflater, final ViewGroup parent,
                                              final boolean attachToParent) {
        // Inflating with attach false returns the layout root; parent must be non-null only when
        // attachToParent is true.
        final View root = inflater.inflate(LayoutIds.titleSubtitleStateItem, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
