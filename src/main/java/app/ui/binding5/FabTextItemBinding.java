/*
 * Pairs a floating action button with a list item text view, both found under a host view. bind
 * looks up the button and then the text item, and throws a NullPointerException naming the first
 * id not found. inflate attaches the layout's views to a non-null parent and binds against it.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBindings;

import cc.zenbefen.theme.list.widget.ZenbefenListItemTextView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import app.resources5.LayoutIds;
import app.resources5.ViewIds;

public final class FabTextItemBinding {
    /**
     * Holds the list item text view found under ViewIds.textItem.
     */
    public final ZenbefenListItemTextView waitBlock;
    public final FloatingActionButton fab;
    private final View root;

    private FabTextItemBinding(View root, FloatingActionButton fab, ZenbefenListItemTextView textItem) {
        this.root = root;
        this.fab = fab;
        this.waitBlock = textItem;
    }

    public static FabTextItemBinding bind(View view) {
        // If the button under ViewIds.textFab is missing, the text item lookup never runs and the
        // message names the button's id.
        int id = ViewIds.textFab;
        FloatingActionButton button = ViewBindings.findChildViewById(view, id);
        if (button != null) {
            id = ViewIds.textItem;
            ZenbefenListItemTextView textView = ViewBindings.findChildViewById(view, id);
            if (textView != null) {
                return new FabTextItemBinding(view, button, textView);
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static FabTextItemBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        if (parent == null) throw new NullPointerException("parent");
        inflater.inflate(LayoutIds.fabTextItem, parent);
        // bind receives parent, so parent becomes the binding's root.
        return bind(parent);
    }
}
