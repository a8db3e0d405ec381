/*
 * Wraps a layout whose root is an indexed icon text input list item layout, with no child lookups.
 * bind only rejects null and casts, so a root of another type fails with ClassCastException.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cc.zenbefen.theme.list.widget.ZenbefenListItemIndexedIconTextInputLayout;
import app.resources5.LayoutIds;

public final class ListItemIndexedIconTextInputBinding {
    private final ZenbefenListItemIndexedIconTextInputLayout root;

    private ListItemIndexedIconTextInputBinding(ZenbefenListItemIndexedIconTextInputLayout root) {
        this.root = root;
    }

    public ZenbefenListItemIndexedIconTextInputLayout getRoot() {
        return root;
    }

    public static ListItemIndexedIconTextInputBinding bind(View rootView) {
        if (rootView == null) throw new NullPointerException("rootView");
        return new ListItemIndexedIconTextInputBinding((ZenbefenListItemIndexedIconTextInputLayout) rootView);
    }

    public static ListItemIndexedIconTextInputBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false still uses parent for layout parameters; the explicit
        // addView performs the attach only when attachToParent is true.
        View view = inflater.inflate(LayoutIds.listItemIndexedIconTextInput, parent, false);
        if (attachToParent) parent.addView(view);
        return bind(view);
    }
}
