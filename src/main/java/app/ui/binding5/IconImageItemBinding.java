/*
 * Binds views that are inflated straight into an existing parent rather than under a root of their
 * own. inflate adds the layout's views to the parent and then binds the parent itself. bind finds
 * an icon, an image, a label and a title view by id below the given view, in that order. The first
 * one missing is reported by resource name in a NullPointerException. The root field is the view
 * passed to bind and has no getter.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cc.zenbefen.theme.material.ZenbefenImageView;
import cc.zenbefen.theme.material.ZenbefenMaterialIconView;
import cc.zenbefen.theme.material.ZenbefenMaterialTextView;

import app.resources5.LayoutIds;
import app.resources5.ViewIds;

import androidx.viewbinding.ViewBindings;

public final class IconImageItemBinding {

    @NonNull
    private final View root;

    @NonNull
    public final ZenbefenMaterialIconView iconEnd;
    @NonNull
    public final ZenbefenImageView image;
    @NonNull
    public final ZenbefenMaterialTextView label;
    @NonNull
    public final TextView title;

    private IconImageItemBinding(@NonNull final View rootView, final ZenbefenMaterialIconView iconView, final ZenbefenImageView imageView, final ZenbefenMaterialTextView labelText, final TextView valueText) {
        this.root = rootView;
        this.iconEnd = iconView;
        this.image = imageView;
        this.label = labelText;
        this.title = valueText;
    }

    @NonNull
    public static IconImageItemBinding inflate(@NonNull final LayoutInflater inflater, @NonNull final ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches the inflated views to parent. For that reason the
        // lookups search from parent, and the binding's root is the parent, not a new view.
        inflater.inflate(LayoutIds.layoutIconImageItem, parent);
        return bind(parent);
    }

    @NonNull
    public static IconImageItemBinding bind(@NonNull final View rootView) {
        // id tracks the current lookup: for example, if icon and image resolve but the label does
        // not, id equals ViewIds.label when the message is built. The title field is filled from
        // ViewIds.title.
        int id = ViewIds.icon;
        final ZenbefenMaterialIconView iconView = ViewBindings.findChildViewById(rootView, id);
        if (iconView != null) {
            id = ViewIds.image;
            final ZenbefenImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView != null) {
                id = ViewIds.label;
                final ZenbefenMaterialTextView labelText = ViewBindings.findChildViewById(rootView, id);
                if (labelText != null) {
                    id = ViewIds.title;
                    final TextView valueText = ViewBindings.findChildViewById(rootView, id);
                    if (valueText != null) {
                        return new IconImageItemBinding(rootView, iconView, imageView, labelText, valueText);
                    }
                }
            }
        }
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
