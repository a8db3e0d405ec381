/*
 * Wraps a layout whose root is a two-number-input list item layout, with no child lookups. bind
 * only rejects null and casts, so a root of the wrong type fails with ClassCastException.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cc.zenbefen.theme.list.widget.ZenbefenListItemTwoNumberInputLayout;
import app.resources5.LayoutIds;

public final class ListItemTwoNumberInputBinding {
    private final ZenbefenListItemTwoNumberInputLayout root;

    private ListItemTwoNumberInputBinding(ZenbefenListItemTwoNumberInputLayout root) {
        this.root = root;
    }

    public ZenbefenListItemTwoNumberInputLayout getRoot() {
        return root;
    }

    public static ListItemTwoNumberInputBinding bind(View rootView) {
        if (rootView == null) throw new NullPointerException("rootView");
        return new ListItemTwoNumberInputBinding((ZenbefenListItemTwoNumberInputLayout) rootView);
    }

    public static ListItemTwoNumberInputBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Parent is passed only for layout parameters; the view joins parent through addView when
        // attachToParent is set.
        View view = inflater.inflate(LayoutIds.listItemTwoNumberInput, parent, false);
        if (attachToParent) parent.addView(view);
        return bind(view);
    }
}
