/*
 * Binds a list row rooted at a ZenbefenListItemLayout, exposing its image and its FlexboxLayout of
 * tags. inflate creates the row detached, adds it to the parent only when asked, and then calls
 * bind. bind resolves the image first and the tags layout second. The first id that is not found
 * is reported in a NullPointerException.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cc.zenbefen.theme.list.widget.ZenbefenListItemLayout;

import app.resources5.LayoutIds;
import app.resources5.ViewIds;

import com.google.android.flexbox.FlexboxLayout;

import androidx.viewbinding.ViewBindings;

/**
 * Requires an image child and a FlexboxLayout for tags under a ZenbefenListItemLayout root.
 */
public final class FlexItemBinding {

    @NonNull
    private final ZenbefenListItemLayout root;

    @NonNull
    public final ImageView image;

    @NonNull
    public final FlexboxLayout tagsLayout;

    private FlexItemBinding(@NonNull ZenbefenListItemLayout rootView, @NonNull ImageView icon, @NonNull FlexboxLayout tagsLayout) {
        this.root = rootView;
        this.image = icon;
        this.tagsLayout = tagsLayout;
    }

    @NonNull
    public ZenbefenListItemLayout getRoot() {
        return root;
    }

    @NonNull
    public static FlexItemBinding bind(@NonNull View rootView) {
        // After the image lookup succeeds, id switches to ViewIds.tags. That way a failure on the
        // second lookup reports the tags id rather than the image id.
        int id = ViewIds.image;
        ImageView icon = ViewBindings.findChildViewById(rootView, id);
        if (icon != null) {
            id = ViewIds.tags;
            FlexboxLayout tagsLayout = ViewBindings.findChildViewById(rootView, id);
            if (tagsLayout != null) {
                return new FlexItemBinding((ZenbefenListItemLayout) rootView, icon, tagsLayout);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static FlexItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable final ViewGroup parent, final boolean attachToParent) {
        // The parent provides layout params only. Attaching happens through addView, which needs a
        // non-null parent when attachToParent is true.
        final View view = inflater.inflate(LayoutIds.layoutFlexItem, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }
}
