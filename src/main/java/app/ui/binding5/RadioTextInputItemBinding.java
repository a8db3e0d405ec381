/*
 * Wraps a layout rooted at a ZenbefenListItemRadioTextInputLayout and exposes only that root.
 * inflate inflates detached, optionally adds the view to the parent, and delegates to bind. bind
 * rejects null and casts the root.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cc.zenbefen.theme.list.widget.ZenbefenListItemRadioTextInputLayout;

import app.resources5.LayoutIds;

public final class RadioTextInputItemBinding {
    private final ZenbefenListItemRadioTextInputLayout root;

    private RadioTextInputItemBinding(@NonNull final ZenbefenListItemRadioTextInputLayout rootView) {
        this.root = rootView;
    }

    @NonNull
    public ZenbefenListItemRadioTextInputLayout getRoot() {
        return root;
    }

    @NonNull
    public static RadioTextInputItemBinding bind(@NonNull final View rootView) {
        // Casting null does not throw, so this check is what stops a binding from holding a null
        // root. A root of another type throws ClassCastException.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new RadioTextInputItemBinding((ZenbefenListItemRadioTextInputLayout) rootView);
    }

    @NonNull
    public static RadioTextInputItemBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent, final boolean attachToParent) {
        final View view = inflater.inflate(LayoutIds.layoutRadioTextInputItem, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }
}
