/*
 * Holds a text view and a LinearLayout found under a host view. bind looks up the text and then
 * the container, and throws a NullPointerException naming the first id not found. inflate attaches
 * the layout's views to a non-null parent and binds against it.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import app.resources5.LayoutIds;
import app.resources5.ViewIds;

public final class TextLinearBinding {
    public final TextView text;
    /**
     * Holds the LinearLayout found under ViewIds.container.
     */
    public final LinearLayout toggleGroup;
    private final View root;

    private TextLinearBinding(View root, TextView text, LinearLayout container) {
        this.root = root;
        this.text = text;
        this.toggleGroup = container;
    }

    public static TextLinearBinding bind(View view) {
        int id = ViewIds.text;
        TextView text = ViewBindings.findChildViewById(view, id);
        if (text != null) {
            id = ViewIds.container;
            LinearLayout linearLayout = ViewBindings.findChildViewById(view, id);
            if (linearLayout != null) {
                return new TextLinearBinding(view, text, linearLayout);
            }
        }
        // Reached with id set to ViewIds.text or ViewIds.container, whichever lookup returned null
        // first.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static TextLinearBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        if (parent == null) throw new NullPointerException("parent");
        // The views join parent directly, so the binding's root is the caller's parent rather than
        // a new view.
        inflater.inflate(LayoutIds.textLinear, parent);
        return bind(parent);
    }
}
