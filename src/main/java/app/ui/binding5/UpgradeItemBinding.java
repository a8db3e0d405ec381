/*
 * Wraps a layout whose root is a ZenbefenListItemUpgradeLayout, without any child lookups. inflate
 * builds the view detached, attaches it to the parent on request, and delegates to bind. bind
 * null-checks and casts the root.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cc.zenbefen.theme.list.widget.ZenbefenListItemUpgradeLayout;

import app.resources5.LayoutIds;

public final class UpgradeItemBinding {
    private final ZenbefenListItemUpgradeLayout root;

    private UpgradeItemBinding(@NonNull final ZenbefenListItemUpgradeLayout rootView) {
        this.root = rootView;
    }

    public ZenbefenListItemUpgradeLayout getRoot() {
        return root;
    }

    @NonNull
    public static UpgradeItemBinding bind(@NonNull final View rootView) {
        // Casting null does not throw, so this check is what makes a null root fail before a
        // binding is built.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new UpgradeItemBinding((ZenbefenListItemUpgradeLayout) rootView);
    }

    @NonNull
    public static UpgradeItemBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent, final boolean attachToParent) {
        final View view = inflater.inflate(LayoutIds.layoutUpgradeItem, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }
}
