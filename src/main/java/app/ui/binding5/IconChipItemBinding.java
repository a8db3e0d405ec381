package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cc.zenbefen.theme.list.widget.ZenbefenListItemLayout;
import cc.zenbefen.theme.material.ZenbefenMaterialIconView;

import com.google.android.material.chip.Chip;

import app.resources5.LayoutIds;
import app.resources5.ViewIds;
import androidx.viewbinding.ViewBindings;

/**
 * The root is the list item layout itself, and it must contain both an icon child and a chip
 * child.
 */
public final class IconChipItemBinding {
    private final ZenbefenListItemLayout root;

    public final ZenbefenMaterialIconView iconView;

    public final Chip state;

    private IconChipItemBinding(final ZenbefenListItemLayout root, final ZenbefenMaterialIconView iconView,
            final Chip chip) {
        this.root = root;
        this.iconView = iconView;
        this.state = chip;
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
    public static IconChipItemBinding bind(final View rootView) {
        // There is no rootView null check, so a null rootView fails on this first lookup. id names
        // the view being looked up when one is missing.
        int id = ViewIds.icon;
        final ZenbefenMaterialIconView iconViewLocal = (ZenbefenMaterialIconView) ViewBindings.findChildViewById(
                rootView, id);
        if (iconViewLocal != null) {
            id = ViewIds.chip;
            final Chip chipLocal = (Chip) ViewBindings.findChildViewById(rootView, id);
            if (chipLocal != null) {
                // Fails with ClassCastException if rootView is not a ZenbefenListItemLayout.
                return new IconChipItemBinding((ZenbefenListItemLayout) rootView, iconViewLocal,
                    chipLocal);
            }
        }
        // Only reached when the icon or the chip lookup returned null.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: "
                .concat(missingId));
    }

    /**
     * Inflate and bind the layout.
     *
     * @param inflater
     *            The {@link LayoutInflater} used to inflate
     *            the layout.
     */
    public static IconChipItemBinding inflate(final LayoutInflater inflater,
                                              final ViewGroup parent, final boolean attachToParent) {
        // Attach is done by hand so that root is what gets bound; parent must be non-null when
        // attachToParent is true.
        final View root = inflater.inflate(LayoutIds.iconChipItem, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
