package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cc.zenbefen.theme.list.widget.ZenbefenListItemLayout;
import cc.zenbefen.theme.material.ZenbefenMaterialIconView;

import app.resources5.LayoutIds;
import app.resources5.ViewIds;
import androidx.viewbinding.ViewBindings;

/**
 * The root is the list item layout itself, and it must contain a child with the icon id.
 */
public final class IconItemBinding {
    private final ZenbefenListItemLayout root;

    public final ZenbefenMaterialIconView iconView;

    private IconItemBinding(final ZenbefenListItemLayout root, final ZenbefenMaterialIconView iconView) {
        this.root = root;
        this.iconView = iconView;
    }

    public ZenbefenListItemLayout getRoot() {
        return root;
    }

    /**
     * @param rootView
     *            The view of the layout to bind.
     * @return The bound data.
     * @throws NullPointerException
     *             Thrown if one of the required views is missing.
     */
    public static IconItemBinding bind(final View rootView) {
        int id = ViewIds.icon;
        // This lookup runs before any null check, so a null rootView fails here rather than with a
        // rootView message.
        final ZenbefenMaterialIconView iconViewLocal = (ZenbefenMaterialIconView) ViewBindings.findChildViewById(
                rootView, id);
        if (iconViewLocal == null) {
            // The message names the missing view's resource, not its numeric id.
            final String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(missingId));
        }


        // Fails with ClassCastException if rootView is not a ZenbefenListItemLayout.
        return new IconItemBinding((ZenbefenListItemLayout) rootView, iconViewLocal);
    }

    /**
     * Inflate and bind the layout.
     *
     * @param inflater
     *            The {@link LayoutInflater} used to inflate
     *            the layout.
     */
    public static IconItemBinding inflate(final LayoutInflater inflater, final ViewGroup parent,
                                              final boolean attachToParent) {
        // Inflating with attach false keeps root as the returned view; parent must be non-null
        // when attachToParent is true.
        final View root = inflater.inflate(LayoutIds.iconItem, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
