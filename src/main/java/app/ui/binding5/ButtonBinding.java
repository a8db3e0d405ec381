/*
 * Wraps a layout whose root view is itself a ZenbefenMaterialButton, so no child lookups are
 * needed. inflate builds the view detached, optionally adds it to the parent, and passes it to
 * bind. bind checks the root for null and casts it, and the binding only holds that root.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cc.zenbefen.theme.material.ZenbefenMaterialButton;

import app.resources5.LayoutIds;

public final class ButtonBinding {
    private final ZenbefenMaterialButton root;

    private ButtonBinding(@NonNull final ZenbefenMaterialButton rootView) {
        this.root = rootView;
    }

    @NonNull
    public ZenbefenMaterialButton getRoot() {
        return root;
    }

    @NonNull
    public static ButtonBinding bind(@NonNull final View rootView) {
        // This check is needed because casting null succeeds without error and would yield a
        // binding whose root is null.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new ButtonBinding((ZenbefenMaterialButton) rootView);
    }

    @NonNull
    public static ButtonBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent, final boolean attachToParent) {
        final View view = inflater.inflate(LayoutIds.layoutButton, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }
}
