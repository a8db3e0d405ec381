/*
 * Wraps a layout whose root is an image URL list item layout. bind only rejects null and casts the
 * root, so a view of another type fails with ClassCastException.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cc.zenbefen.theme.list.widget.ZenbefenListItemImageUrlLayout;
import app.resources5.LayoutIds;

public final class ListItemImageUrlBinding {
    private final ZenbefenListItemImageUrlLayout root;

    private ListItemImageUrlBinding(ZenbefenListItemImageUrlLayout root) {
        this.root = root;
    }

    public ZenbefenListItemImageUrlLayout getRoot() {
        return root;
    }

    public static ListItemImageUrlBinding bind(View rootView) {
        if (rootView == null) throw new NullPointerException("rootView");
        return new ListItemImageUrlBinding((ZenbefenListItemImageUrlLayout) rootView);
    }

    public static ListItemImageUrlBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated with attach false so parent only supplies layout parameters; addView attaches
        // it when requested.
        View view = inflater.inflate(LayoutIds.listItemImageUrl, parent, false);
        if (attachToParent) parent.addView(view);
        return bind(view);
    }
}
