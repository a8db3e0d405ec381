/*
 * Wraps a layout whose root is a ZenbefenListItemFontSizeLayout, with no child views looked up.
 * inflate inflates detached, optionally attaches the view, and calls bind. bind null-checks and
 * casts the root.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cc.zenbefen.theme.list.widget.ZenbefenListItemFontSizeLayout;

import app.resources5.LayoutIds;

public final class FontSizeItemBinding {
    @NonNull
    private final ZenbefenListItemFontSizeLayout root;

    private FontSizeItemBinding(@NonNull final ZenbefenListItemFontSizeLayout rootView) {
        this.root = rootView;
    }

    @NonNull
    public ZenbefenListItemFontSizeLayout getRoot() {
        return root;
    }

    @NonNull
    public static FontSizeItemBinding bind(@NonNull final View rootView) {
        // A null root would otherwise pass the cast unnoticed. A root of another type still throws
        // ClassCastException at the cast.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new FontSizeItemBinding((ZenbefenListItemFontSizeLayout) rootView);
    }

    @NonNull
    public static FontSizeItemBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent, final boolean attachToParent) {
        final View view = inflater.inflate(LayoutIds.layoutFontSizeItem, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }
}
