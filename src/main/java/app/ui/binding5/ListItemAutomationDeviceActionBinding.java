/*
 * Wraps a layout whose root view is itself the device action list item layout, with no child
 * lookups. bind rejects null and casts, so a root of another type fails with ClassCastException.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cc.zenbefen.theme.list.widget.ZenbefenListItemAutomationDeviceActionLayout;
import app.resources5.LayoutIds;

public final class ListItemAutomationDeviceActionBinding {
    private final ZenbefenListItemAutomationDeviceActionLayout root;

    private ListItemAutomationDeviceActionBinding(ZenbefenListItemAutomationDeviceActionLayout root) {
        this.root = root;
    }

    public ZenbefenListItemAutomationDeviceActionLayout getRoot() {
        return root;
    }

    public static ListItemAutomationDeviceActionBinding bind(View rootView) {
        if (rootView == null) throw new NullPointerException("rootView");
        return new ListItemAutomationDeviceActionBinding((ZenbefenListItemAutomationDeviceActionLayout) rootView);
    }

    public static ListItemAutomationDeviceActionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach false still lets the inflater build layout parameters from
        // parent, while adding the view is left to addView below.
        View view = inflater.inflate(LayoutIds.listItemAutomationDeviceAction, parent, false);
        if (attachToParent) parent.addView(view);
        return bind(view);
    }
}
