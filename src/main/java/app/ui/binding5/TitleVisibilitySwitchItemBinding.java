/*
 * Wraps a layout rooted at a ZenbefenListItemTitleVisibilitySwitchLayout and exposes only that
 * root. inflate inflates detached, adds the view to the parent when attachToParent is true, and
 * calls bind. bind rejects a null root and casts it.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cc.zenbefen.theme.list.widget.ZenbefenListItemTitleVisibilitySwitchLayout;

import app.resources5.LayoutIds;

public final class TitleVisibilitySwitchItemBinding {
    private final ZenbefenListItemTitleVisibilitySwitchLayout root;

    private TitleVisibilitySwitchItemBinding(@NonNull final ZenbefenListItemTitleVisibilitySwitchLayout rootView) {
        this.root = rootView;
    }

    @NonNull
    public ZenbefenListItemTitleVisibilitySwitchLayout getRoot() {
        return root;
    }

    @NonNull
    public static TitleVisibilitySwitchItemBinding bind(@NonNull final View rootView) {
        // A null root would pass the cast unnoticed. Non-null roots of another type throw
        // ClassCastException at the cast.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new TitleVisibilitySwitchItemBinding((ZenbefenListItemTitleVisibilitySwitchLayout) rootView);
    }

    @NonNull
    public static TitleVisibilitySwitchItemBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent, final boolean attachToParent) {
        final View view = inflater.inflate(LayoutIds.layoutTitleVisibilitySwitchItem, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

}
