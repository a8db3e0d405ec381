/*
 * Wraps a layout whose root is an indexed icon list item layout, with no child lookups. bind only
 * rejects null and casts, so a root of the wrong type fails with ClassCastException.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cc.zenbefen.theme.list.widget.ZenbefenListItemIndexedIconLayout;
import app.resources5.LayoutIds;

public final class ListItemIndexedIconBinding {
    private final ZenbefenListItemIndexedIconLayout root;

    private ListItemIndexedIconBinding(ZenbefenListItemIndexedIconLayout root) {
        this.root = root;
    }

    public ZenbefenListItemIndexedIconLayout getRoot() {
        return root;
    }

    public static ListItemIndexedIconBinding bind(View rootView) {
        if (rootView == null) throw new NullPointerException("rootView");
        return new ListItemIndexedIconBinding((ZenbefenListItemIndexedIconLayout) rootView);
    }

    public static ListItemIndexedIconBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The view is created without being attached, then added to parent only if attachToParent
        // is set.
        View view = inflater.inflate(LayoutIds.listItemIndexedIcon, parent, false);
        if (attachToParent) parent.addView(view);
        return bind(view);
    }
}
