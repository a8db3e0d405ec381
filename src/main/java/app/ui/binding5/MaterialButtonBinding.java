/*
 * Wraps a layout whose root view is itself a material button, with no child lookups. bind rejects
 * null and casts, so any other root type fails with ClassCastException.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cc.zenbefen.theme.material.ZenbefenMaterialButton;
import app.resources5.LayoutIds;

public final class MaterialButtonBinding {
    private final ZenbefenMaterialButton root;

    private MaterialButtonBinding(ZenbefenMaterialButton root) {
        this.root = root;
    }

    public ZenbefenMaterialButton getRoot() {
        return root;
    }

    public static MaterialButtonBinding bind(View rootView) {
        if (rootView == null) throw new NullPointerException("rootView");
        return new MaterialButtonBinding((ZenbefenMaterialButton) rootView);
    }

    public static MaterialButtonBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated with attach false; the button is added to parent only when attachToParent is
        // true.
        View view = inflater.inflate(LayoutIds.materialButton, parent, false);
        if (attachToParent) parent.addView(view);
        return bind(view);
    }
}
