/*
 * Wraps a layout whose root is a text alignment list item layout, with no child lookups. bind
 * rejects null and casts, so a root of any other type fails with ClassCastException.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cc.zenbefen.theme.list.widget.ZenbefenListItemTextAlignmentLayout;
import app.resources5.LayoutIds;

public final class ListItemTextAlignmentBinding {
    private final ZenbefenListItemTextAlignmentLayout root;

    private ListItemTextAlignmentBinding(ZenbefenListItemTextAlignmentLayout root) {
        this.root = root;
    }

    public ZenbefenListItemTextAlignmentLayout getRoot() {
        return root;
    }

    public static ListItemTextAlignmentBinding bind(View rootView) {
        if (rootView == null) throw new NullPointerException("rootView");
        return new ListItemTextAlignmentBinding((ZenbefenListItemTextAlignmentLayout) rootView);
    }

    public static ListItemTextAlignmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Parent supplies layout parameters here, but the view is attached to it only through the
        // addView below.
        View view = inflater.inflate(LayoutIds.listItemTextAlignment, parent, false);
        if (attachToParent) parent.addView(view);
        return bind(view);
    }
}
