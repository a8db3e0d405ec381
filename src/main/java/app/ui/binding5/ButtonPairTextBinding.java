/*
 * Finds a circle colour button, a rectangle colour button and a title text view under a host view
 * and holds them as public final fields. bind checks them in that order and throws a
 * NullPointerException naming the first id not found. inflate first adds the layout's views to the
 * non-null parent and then binds against that parent.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import cc.zenbefen.theme.material.ZenbefenColorCircleButton;
import cc.zenbefen.theme.material.ZenbefenColorRectangleButton;
import app.resources5.LayoutIds;
import app.resources5.ViewIds;

public final class ButtonPairTextBinding {
    /**
     * color is the view under ViewIds.colorButton and gradient the one under
     * ViewIds.rectangleButton.
     */
    public final ZenbefenColorCircleButton color;
    public final ZenbefenColorRectangleButton gradient;
    public final TextView title;
    private final View root;

    private ButtonPairTextBinding(View root, ZenbefenColorCircleButton circleButton, ZenbefenColorRectangleButton rectangleButton, TextView text) {
        this.root = root;
        this.color = circleButton;
        this.gradient = rectangleButton;
        this.title = text;
    }

    public static ButtonPairTextBinding bind(View view) {
        // Lookups run in a fixed order: with both buttons present but no title, the exception
        // names ViewIds.title.
        int id = ViewIds.colorButton;
        ZenbefenColorCircleButton circleButton = ViewBindings.findChildViewById(view, id);
        if (circleButton != null) {
            id = ViewIds.rectangleButton;
            ZenbefenColorRectangleButton rectangleButton = ViewBindings.findChildViewById(view, id);
            if (rectangleButton != null) {
                id = ViewIds.title;
                TextView text = ViewBindings.findChildViewById(view, id);
                if (text != null) {
                    return new ButtonPairTextBinding(view, circleButton, rectangleButton, text);
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static ButtonPairTextBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // A null parent is rejected up front because the layout needs a group to attach to and
        // bind needs a view to search.
        if (parent == null) throw new NullPointerException("parent");
        inflater.inflate(LayoutIds.buttonPairText, parent);
        return bind(parent);
    }
}
