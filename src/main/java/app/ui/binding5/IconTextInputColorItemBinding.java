/*
 * Wraps a layout whose root is a ZenbefenListItemIconTextInputColorLayout, and exposes only that
 * root. inflate inflates without attaching, adds the view to the parent on request, and passes it
 * to bind. bind rejects a null root and casts it to that layout type.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cc.zenbefen.theme.list.widget.ZenbefenListItemIconTextInputColorLayout;

import app.resources5.LayoutIds;

public final class IconTextInputColorItemBinding {
    private final ZenbefenListItemIconTextInputColorLayout root;

    private IconTextInputColorItemBinding(@NonNull final ZenbefenListItemIconTextInputColorLayout rootView) {
        this.root = rootView;
    }

    @NonNull
    public ZenbefenListItemIconTextInputColorLayout getRoot() {
        return root;
    }

    @NonNull
    public static IconTextInputColorItemBinding bind(@NonNull final View rootView) {
        // Without this check, a null root would survive the cast and produce a binding holding
        // null. A root of the wrong type throws ClassCastException instead.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new IconTextInputColorItemBinding((ZenbefenListItemIconTextInputColorLayout) rootView);
    }

    @NonNull
    public static IconTextInputColorItemBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent, final boolean attachToParent) {
        final View view = inflater.inflate(LayoutIds.layoutIconTextInputColorItem, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }
}
