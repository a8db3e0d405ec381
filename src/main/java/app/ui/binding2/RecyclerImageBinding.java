/*
 * Binds a LinearLayout-rooted layout holding an ImageView and a RecyclerView. inflate creates the
 * layout and passes it to bind, which looks up the image and then the list, returning a binding
 * only when both exist and otherwise throwing with the missing view's resource name.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import app.provisioning2.LayoutIds;
import app.provisioning2.ViewIds;

public final class RecyclerImageBinding {
    private final LinearLayout rootView;
    public final ImageView iconImage;
    public final RecyclerView recyclerView;

    private RecyclerImageBinding(LinearLayout rootView, ImageView iconImage, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.iconImage = iconImage;
        this.recyclerView = recyclerView;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static RecyclerImageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.recyclerImage, parent, false);
        // Attached by hand after inflating unattached; a null parent with attachToParent true
        // throws here.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static RecyclerImageBinding bind(View root) {
        int id;

        id = ViewIds.iconImage;
        ImageView iconImage = ViewBindings.findChildViewById(root, id);
        if (iconImage != null) {

            // The list is looked up under ViewIds.itemsRecycler.
            id = ViewIds.itemsRecycler;
            RecyclerView recyclerView = ViewBindings.findChildViewById(root, id);
            if (recyclerView != null) {

                // The LinearLayout cast happens last, so a missing child is reported before a
                // wrongly typed root raises ClassCastException.
                return new RecyclerImageBinding((LinearLayout) root, iconImage, recyclerView);
            }
        }
        // If the image is found but the list is not, id equals ViewIds.itemsRecycler and its
        // resource name ends the message.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
