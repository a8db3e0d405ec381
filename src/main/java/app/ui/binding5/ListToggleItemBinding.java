/*
 * Wraps a layout rooted at a ZenbefenListItemToggleLayout, with no children resolved. inflate
 * builds the view detached, attaches it to the parent if asked, and then calls bind. bind
 * null-checks and casts the root.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cc.zenbefen.theme.list.widget.ZenbefenListItemToggleLayout;

import app.resources5.LayoutIds;

public final class ListToggleItemBinding {
    private final ZenbefenListItemToggleLayout root;

    private ListToggleItemBinding(@NonNull final ZenbefenListItemToggleLayout rootView) {
        this.root = rootView;
    }

    @NonNull
    public ZenbefenListItemToggleLayout getRoot() {
        return root;
    }

    @NonNull
    public static ListToggleItemBinding bind(@NonNull final View rootView) {
        // The cast alone would accept null, so the explicit check is what makes a null root throw
        // here.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new ListToggleItemBinding((ZenbefenListItemToggleLayout) rootView);
    }

    @NonNull
    public static ListToggleItemBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent, final boolean attachToParent) {
        final View view = inflater.inflate(LayoutIds.layoutListToggleItem, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }
}
