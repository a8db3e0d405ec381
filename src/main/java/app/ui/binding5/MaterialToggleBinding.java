/*
 * Binds a title TextView and a ZenbefenToggleLayout that are inflated directly into a caller's
 * parent. inflate attaches the layout's views to the parent and binds that parent. bind looks up
 * the title first and the toggle second, reporting the first missing id. The root is whatever view
 * was passed to bind, and it has no getter.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cc.zenbefen.theme.material.ZenbefenToggleLayout;

import app.resources5.LayoutIds;
import app.resources5.ViewIds;

import androidx.viewbinding.ViewBindings;

public final class MaterialToggleBinding {
    private final View root;

    @NonNull
    public final TextView title;

    @NonNull
    public final ZenbefenToggleLayout toggle;

    private MaterialToggleBinding(@NonNull final View rootView, @NonNull final TextView textView, @NonNull final ZenbefenToggleLayout materialToggle) {
        this.root = rootView;
        this.title = textView;
        this.toggle = materialToggle;
    }

    @NonNull
    public static MaterialToggleBinding inflate(@NonNull final LayoutInflater inflater, @NonNull final ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // This overload attaches the inflated views under parent. That is why bind(parent) can
        // find them and why the parent becomes the root.
        inflater.inflate(LayoutIds.layoutMaterialToggle, parent);
        return bind(parent);
    }

    @NonNull
    public static MaterialToggleBinding bind(@NonNull final View rootView) {
        // id is reassigned before the toggle lookup. A missing toggle is then reported as
        // ViewIds.toggle rather than ViewIds.title.
        int id = ViewIds.title;
        final TextView title = ViewBindings.findChildViewById(rootView, id);
        if (title != null) {
            id = ViewIds.toggle;
            final ZenbefenToggleLayout toggle = ViewBindings.findChildViewById(rootView, id);
            if (toggle != null) {
                return new MaterialToggleBinding(rootView, title, toggle);
            }
        }
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
