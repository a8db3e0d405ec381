/*
 * Wraps a layout whose root is a ZenbefenListItemRadioValueLayout, with no child lookups. inflate
 * creates the view without attaching, adds it to the parent on request, and calls bind. bind
 * null-checks and casts the root.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cc.zenbefen.theme.list.widget.ZenbefenListItemRadioValueLayout;

import app.resources5.LayoutIds;

public final class RadioValueItemBinding {
    private final ZenbefenListItemRadioValueLayout root;

    private RadioValueItemBinding(@NonNull final ZenbefenListItemRadioValueLayout rootView) {
        this.root = rootView;
    }

    @NonNull
    public ZenbefenListItemRadioValueLayout getRoot() {
        return root;
    }

    @NonNull
    public static RadioValueItemBinding bind(@NonNull final View rootView) {
        // A null root would pass the cast silently, so it is rejected explicitly here before the
        // cast.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new RadioValueItemBinding((ZenbefenListItemRadioValueLayout) rootView);
    }

    @NonNull
    public static RadioValueItemBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent, final boolean attachToParent) {
        final View view = inflater.inflate(LayoutIds.layoutRadioValueItem, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }
}
