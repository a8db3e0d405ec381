/*
 * Wraps a layout whose root is a list item text view, with no child lookups. bind rejects null and
 * casts the root, so a root of another type fails with ClassCastException.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cc.zenbefen.theme.list.widget.ZenbefenListItemTextView;
import app.resources5.LayoutIds;

public final class ListItemTextViewBinding {
    private final ZenbefenListItemTextView root;

    private ListItemTextViewBinding(ZenbefenListItemTextView root) {
        this.root = root;
    }

    public ZenbefenListItemTextView getRoot() {
        return root;
    }

    public static ListItemTextViewBinding bind(View rootView) {
        if (rootView == null) throw new NullPointerException("rootView");
        return new ListItemTextViewBinding((ZenbefenListItemTextView) rootView);
    }

    public static ListItemTextViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached; addView joins it to parent only when attachToParent is true.
        View view = inflater.inflate(LayoutIds.listItemTextView, parent, false);
        if (attachToParent) parent.addView(view);
        return bind(view);
    }
}
