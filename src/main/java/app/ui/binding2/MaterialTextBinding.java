/*
 * Wraps a LinearLayout-rooted layout that holds one themed text view, found under
 * ViewIds.titleText. inflate creates the layout and passes it to bind, which returns a binding or
 * throws if that view is missing.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;

import cc.zenbefen.theme.material.ZenbefenMaterialTextView;
import app.provisioning2.LayoutIds;
import app.provisioning2.ViewIds;

public final class MaterialTextBinding {
    private final LinearLayout rootView;
    public final ZenbefenMaterialTextView textView;

    private MaterialTextBinding(LinearLayout rootView, ZenbefenMaterialTextView textView) {
        this.rootView = rootView;
        this.textView = textView;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static MaterialTextBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.materialText, parent, false);
        // The view is added here, not by the inflater, so parent must be non-null when
        // attachToParent is true.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static MaterialTextBinding bind(View root) {
        int id;

        id = ViewIds.titleText;
        ZenbefenMaterialTextView textView = ViewBindings.findChildViewById(root, id);
        if (textView != null) {

            // The root is cast only after the text view is found; a root that is not a
            // LinearLayout throws ClassCastException.
            return new MaterialTextBinding((LinearLayout) root, textView);
        }
        // Reached only when ViewIds.titleText is not found under the root; the message ends with
        // that ID's resource name.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
