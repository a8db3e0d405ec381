/*
 * Wraps the icon_empty layout, whose only bound view is its root. inflate builds the view
 * detached, adds it to the parent when asked and calls bind. bind checks the root for null and
 * casts it.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cc.zenbefen.theme.material.ZenbefenIconEmptyLayout;

import com.zenbefen.android.R;

/**
 * Wraps a layout whose root is a ZenbefenIconEmptyLayout with no bound children.
 */
public final class IconEmptyBinding {
    private final ZenbefenIconEmptyLayout rootView;

    private IconEmptyBinding(ZenbefenIconEmptyLayout rootView) {
        this.rootView = rootView;
    }

    public static IconEmptyBinding bind(View rootView) {
        // bind rejects a null root up front with a NullPointerException whose message is rootView.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // Throws ClassCastException if the root is not a ZenbefenIconEmptyLayout.
        return new IconEmptyBinding((ZenbefenIconEmptyLayout) rootView);
    }

    public static IconEmptyBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflated unattached so the layout root is returned. parent must be non-null when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.icon_empty, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public ZenbefenIconEmptyLayout getRoot() {
        return rootView;
    }
}
