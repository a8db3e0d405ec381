/*
 * Collects four views from under a host view into public final fields: a circle colour button, an
 * icon, a caption text and a number input layout. bind tries them in that order and throws a
 * NullPointerException naming the first id with no match. inflate attaches the layout's views to a
 * non-null parent and binds against that parent.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import cc.zenbefen.theme.input.ZenbefenNumberInputLayout;
import cc.zenbefen.theme.material.ZenbefenColorCircleButton;
import cc.zenbefen.theme.material.ZenbefenMaterialIconView;
import app.resources5.LayoutIds;
import app.resources5.ViewIds;

public final class CircleIconNumberInputBinding {
    public final ZenbefenColorCircleButton button;
    public final ZenbefenNumberInputLayout numberInput;
    public final ZenbefenMaterialIconView iconView;
    /**
     * Holds the view with id ViewIds.caption.
     */
    public final TextView text;
    private final View root;

    private CircleIconNumberInputBinding(View root, ZenbefenColorCircleButton button, ZenbefenMaterialIconView iconView, TextView text, ZenbefenNumberInputLayout numberInput) {
        this.root = root;
        this.button = button;
        this.iconView = iconView;
        this.text = text;
        this.numberInput = numberInput;
    }

    public static CircleIconNumberInputBinding bind(View view) {
        // Each nested check gates the next lookup, so the constructor runs only when all four
        // views are found; with the icon missing, for instance, id is left at ViewIds.icon for the
        // message.
        int id = ViewIds.colorButton;
        ZenbefenColorCircleButton button = ViewBindings.findChildViewById(view, id);
        if (button != null) {
            id = ViewIds.icon;
            ZenbefenMaterialIconView iconView = ViewBindings.findChildViewById(view, id);
            if (iconView != null) {
                id = ViewIds.caption;
                TextView text = ViewBindings.findChildViewById(view, id);
                if (text != null) {
                    id = ViewIds.numberInput;
                    ZenbefenNumberInputLayout numberInput = ViewBindings.findChildViewById(view, id);
                    if (numberInput != null) {
                        return new CircleIconNumberInputBinding(view, button, iconView, text, numberInput);
                    }
                }
            }
        }
        // getResourceName resolves id to its resource name, so the message shows a readable name
        // rather than a bare integer.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static CircleIconNumberInputBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        if (parent == null) throw new NullPointerException("parent");
        // The layout's views become children of parent, which bind then treats as the view to
        // search.
        inflater.inflate(LayoutIds.circleIconNumberInput, parent);
        return bind(parent);
    }
}
