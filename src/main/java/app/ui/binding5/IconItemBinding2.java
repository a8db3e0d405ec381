/*
 * Binds a list row rooted at a ZenbefenListItemLayout that has a single image child. inflate
 * creates the row detached, optionally adds it to the parent, and calls bind. bind returns a
 * binding only after both the child lookup and the root cast succeed.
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

import androidx.viewbinding.ViewBindings;

/**
 * Binds a list item whose root is a ZenbefenListItemLayout with one required image child.
 */
public final class IconItemBinding2 {
    @NonNull
    private final ZenbefenListItemLayout root;

    @NonNull
    public final ImageView image;

    private IconItemBinding2(@NonNull final ZenbefenListItemLayout rootView, @NonNull final ImageView imageView) {
        this.root = rootView;
        this.image = imageView;
    }

    @NonNull
    public ZenbefenListItemLayout getRoot() {
        return root;
    }

    @NonNull
    public static IconItemBinding2 bind(@NonNull View rootView) {
        // With only one lookup, the id never changes, so the error always names ViewIds.image.
        int iconId = ViewIds.image;
        ImageView icon = ViewBindings.findChildViewById(rootView, iconId);
        if (icon == null) {
            String missingId = rootView.getResources().getResourceName(iconId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The cast throws ClassCastException if the root is not a ZenbefenListItemLayout.
        return new IconItemBinding2((ZenbefenListItemLayout) rootView, icon);
    }

    @NonNull
    public static IconItemBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here. When attachToParent is true, parent must
        // not be null because addView is called on it.
        final View view = inflater.inflate(LayoutIds.layoutIconItem, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }


}
