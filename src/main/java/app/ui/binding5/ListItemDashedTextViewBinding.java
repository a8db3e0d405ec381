/*
 * Wraps a layout whose root is a dashed list item text view, with no child lookups. bind checks
 * for null and casts, so a root of any other type fails with ClassCastException.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cc.zenbefen.theme.list.widget.ZenbefenListItemDashedTextView;
import app.resources5.LayoutIds;

public final class ListItemDashedTextViewBinding {
    private final ZenbefenListItemDashedTextView root;

    private ListItemDashedTextViewBinding(ZenbefenListItemDashedTextView root) {
        this.root = root;
    }

    public ZenbefenListItemDashedTextView getRoot() {
        return root;
    }

    public static ListItemDashedTextViewBinding bind(View rootView) {
        if (rootView == null) throw new NullPointerException("rootView");
        return new ListItemDashedTextViewBinding((ZenbefenListItemDashedTextView) rootView);
    }

    public static ListItemDashedTextViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The view is inflated unattached; it is added to parent only when attachToParent is true.
        View view = inflater.inflate(LayoutIds.listItemDashedTextView, parent, false);
        if (attachToParent) parent.addView(view);
        return bind(view);
    }
}
