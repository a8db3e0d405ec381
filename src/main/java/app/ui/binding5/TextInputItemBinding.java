/*
 * Binds a ZenbefenTextInputLayout inflated directly into a caller-supplied parent. inflate
 * attaches the layout's views under the parent and binds the parent. bind finds the input by id
 * and throws with its resource name if absent. The root is the view passed to bind, with no
 * getter.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import cc.zenbefen.theme.input.ZenbefenTextInputLayout;

import app.resources5.LayoutIds;
import app.resources5.ViewIds;

import androidx.viewbinding.ViewBindings;

public final class TextInputItemBinding {
    private final View root;

    @NonNull
    public final ZenbefenTextInputLayout inputLayout;

    private TextInputItemBinding(@NonNull final View rootView, @NonNull final ZenbefenTextInputLayout inputLayout) {
        this.root = rootView;
        this.inputLayout = inputLayout;
    }

    @NonNull
    public static TextInputItemBinding inflate(@NonNull final LayoutInflater inflater, @NonNull final ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate adds the views to parent itself. bind(parent) can then locate
        // them, and parent serves as the root.
        inflater.inflate(LayoutIds.layoutTextInputItem, parent);
        return bind(parent);
    }

    @NonNull
    public static TextInputItemBinding bind(@NonNull final View rootView) {
        int idInput = ViewIds.input;
        final ZenbefenTextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, idInput);
        if (inputLayout != null) {
            return new TextInputItemBinding(rootView, inputLayout);
        }
        final String missingId = rootView.getResources().getResourceName(idInput);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
