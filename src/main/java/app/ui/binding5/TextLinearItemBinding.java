/*
 * Binds a label TextView and a LinearLayout that are inflated straight into a caller's parent.
 * inflate attaches the layout's views to the parent and binds that parent. bind finds the label
 * first and the content layout second, and throws on the first missing one. The root is the view
 * given to bind and has no getter.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.resources5.LayoutIds;
import app.resources5.ViewIds;

import androidx.viewbinding.ViewBindings;

public final class TextLinearItemBinding {

    @NonNull
    private final View root;

    @NonNull
    public final TextView label;

    @NonNull
    public final LinearLayout toggleGroup;

    private TextLinearItemBinding(@NonNull final View rootView, @NonNull final TextView textView, @NonNull final LinearLayout linearLayout) {
        this.root = rootView;
        this.label = textView;
        this.toggleGroup = linearLayout;
    }

    @NonNull
    public static TextLinearItemBinding inflate(@NonNull final LayoutInflater inflater, @NonNull final ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches to parent. For that reason the lookups that follow
        // search from parent.
        inflater.inflate(LayoutIds.layoutTextLinearItem, parent);
        return bind(parent);
    }

    @NonNull
    public static TextLinearItemBinding bind(@NonNull final View rootView) {
        int id = ViewIds.label;
        TextView label = ViewBindings.findChildViewById(rootView, id);
        if (label != null) {
            // toggleGroup is filled from ViewIds.content. id changes here so a missing content
            // view is the one reported.
            id = ViewIds.content;
            LinearLayout content = ViewBindings.findChildViewById(rootView, id);
            if (content != null) {
                return new TextLinearItemBinding(rootView, label, content);
            }
        }
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
