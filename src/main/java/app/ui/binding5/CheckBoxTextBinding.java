/*
 * Collects a colour circle button, a title and a visibility check box from under a host view into
 * public final fields. bind looks them up in that order and throws a NullPointerException naming
 * the first id with no match. inflate attaches the layout's views to a non-null parent and then
 * binds against that parent.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBindings;

import cc.zenbefen.theme.material.ZenbefenColorCircleButton;
import cc.zenbefen.theme.material.ZenbefenMaterialTextView;
import cc.zenbefen.theme.material.ZenbefenVisibilityCheckBox;
import app.resources5.LayoutIds;
import app.resources5.ViewIds;

public final class CheckBoxTextBinding {
    public final ZenbefenVisibilityCheckBox checkBox;
    public final ZenbefenColorCircleButton button;
    public final ZenbefenMaterialTextView title;
    private final View root;

    private CheckBoxTextBinding(View root, ZenbefenColorCircleButton button, ZenbefenMaterialTextView text, ZenbefenVisibilityCheckBox checkBox) {
        this.root = root;
        this.button = button;
        this.title = text;
        this.checkBox = checkBox;
    }

    public static CheckBoxTextBinding bind(View view) {
        // Order is colour button, title, visibility check box; a missing title, for example, stops
        // the method before the check box is ever looked up.
        int id = ViewIds.colorButton;
        ZenbefenColorCircleButton button = ViewBindings.findChildViewById(view, id);
        if (button != null) {
            id = ViewIds.title;
            ZenbefenMaterialTextView text = ViewBindings.findChildViewById(view, id);
            if (text != null) {
                id = ViewIds.visibilityCheckBox;
                ZenbefenVisibilityCheckBox checkBox = ViewBindings.findChildViewById(view, id);
                if (checkBox != null) {
                    return new CheckBoxTextBinding(view, button, text, checkBox);
                }
            }
        }
        // id is whichever id the failing lookup used, so the message points at one missing view
        // only, even if several are absent.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static CheckBoxTextBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        if (parent == null) throw new NullPointerException("parent");
        // Inflating with a parent attaches the layout's views to it; bind(parent) then searches
        // the parent's children for the three ids.
        inflater.inflate(LayoutIds.checkBoxText, parent);
        return bind(parent);
    }
}
