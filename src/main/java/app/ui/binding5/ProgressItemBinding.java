/*
 * View binding for a layout whose root is itself a ZenbefenListItemProgressLayout. It keeps only
 * that root and looks up no children, so there is no missing-view case.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cc.zenbefen.theme.list.widget.ZenbefenListItemProgressLayout;

import app.resources5.LayoutIds;

public final class ProgressItemBinding {
    private final ZenbefenListItemProgressLayout rootView;

    private ProgressItemBinding(ZenbefenListItemProgressLayout rootView) {
        this.rootView = rootView;
    }

    public ZenbefenListItemProgressLayout getRoot() {
        return rootView;
    }

    public static ProgressItemBinding bind(View rootView) {
        // A null root fails here with a named exception; a root of another type fails at the cast
        // with ClassCastException.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new ProgressItemBinding((ZenbefenListItemProgressLayout) rootView);
    }

    public static ProgressItemBinding inflate(LayoutInflater inflater,
                                              ViewGroup parent, boolean attachToParent) {
        // Inflated against parent but not attached, so parent can supply layout parameters; the
        // caller's flag alone decides whether the view is added.
        View root = inflater.inflate(LayoutIds.progressItem, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
