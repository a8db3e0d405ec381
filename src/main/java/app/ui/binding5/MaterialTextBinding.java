package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cc.zenbefen.theme.material.ZenbefenMaterialTextView;

import app.resources5.LayoutIds;

/**
 * Wraps a layout whose root view is the material text view itself.
 */
public final class MaterialTextBinding {
    private final ZenbefenMaterialTextView root;

    private MaterialTextBinding(final ZenbefenMaterialTextView root) {
        this.root = root;
    }

    public ZenbefenMaterialTextView getRoot() {
        return root;
    }

    /**
     * @param rootView
     *            The view of the layout to bind.
     * @return The bound data.
     * @throws NullPointerException
     *             Thrown if rootView is null.
     */
    public static MaterialTextBinding bind(final View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }


        // Fails with ClassCastException if rootView is not a ZenbefenMaterialTextView.
        return new MaterialTextBinding((ZenbefenMaterialTextView) rootView);
    }

    /**
     * Inflate and bind the layout.
     *
     * @param inflater
     *            The {@link LayoutInflater} used to inflate
     *            the layout.
     */
    public static MaterialTextBinding inflate(final LayoutInflater inflater, final ViewGroup parent,
                                              final boolean attachToParent) {
        // Inflating with attach false returns the layout root; parent must be non-null when
        // attachToParent is true.
        final View root = inflater.inflate(LayoutIds.materialText, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
