/*
 * Holds a circle colour button and a title text view found under a host view. bind throws a
 * NullPointerException naming whichever of the two ids is missing first. inflate attaches the
 * layout to a non-null parent before binding against it.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import cc.zenbefen.theme.material.ZenbefenColorCircleButton;
import app.resources5.LayoutIds;
import app.resources5.ViewIds;

public final class CircleButtonTextBinding {
    public final ZenbefenColorCircleButton button;
    public final TextView title;
    private final View root;

    private CircleButtonTextBinding(View root, ZenbefenColorCircleButton button, TextView text) {
        this.root = root;
        this.button = button;
        this.title = text;
    }

    public static CircleButtonTextBinding bind(View view) {
        // If the button is missing, the title lookup is skipped and the message names
        // ViewIds.colorButton.
        int id = ViewIds.colorButton;
        ZenbefenColorCircleButton button = ViewBindings.findChildViewById(view, id);
        if (button != null) {
            id = ViewIds.title;
            TextView text = ViewBindings.findChildViewById(view, id);
            if (text != null) {
                return new CircleButtonTextBinding(view, button, text);
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static CircleButtonTextBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        if (parent == null) throw new NullPointerException("parent");
        // The returned binding keeps parent as its root, so the button and title are found among
        // the children of the caller's own group.
        inflater.inflate(LayoutIds.circleButtonText, parent);
        return bind(parent);
    }
}
