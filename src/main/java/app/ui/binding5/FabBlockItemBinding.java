/*
 * Pairs a floating action button with a list item block layout, both found under a host view. bind
 * looks up the button and then the block layout, and throws a NullPointerException naming the
 * first id not found. inflate attaches the layout's views to a non-null parent and then binds
 * against it.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBindings;

import cc.zenbefen.theme.list.widget.ZenbefenListItemBlockLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import app.resources5.LayoutIds;
import app.resources5.ViewIds;

public final class FabBlockItemBinding {
    public final ZenbefenListItemBlockLayout blockLayout;
    public final FloatingActionButton fab;
    private final View root;

    private FabBlockItemBinding(View root, FloatingActionButton fab, ZenbefenListItemBlockLayout blockLayout) {
        this.root = root;
        this.fab = fab;
        this.blockLayout = blockLayout;
    }

    public static FabBlockItemBinding bind(View view) {
        // The button is looked up first, so if both views are absent the message names
        // ViewIds.blockFab.
        int id = ViewIds.blockFab;
        FloatingActionButton fab = ViewBindings.findChildViewById(view, id);
        if (fab != null) {
            id = ViewIds.blockLayout;
            ZenbefenListItemBlockLayout itemBlockLayout = ViewBindings.findChildViewById(view, id);
            if (itemBlockLayout != null) {
                return new FabBlockItemBinding(view, fab, itemBlockLayout);
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static FabBlockItemBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // Rejecting a null parent here gives a clear message before inflate or bind would run
        // against it.
        if (parent == null) throw new NullPointerException("parent");
        inflater.inflate(LayoutIds.fabBlockItem, parent);
        return bind(parent);
    }
}
