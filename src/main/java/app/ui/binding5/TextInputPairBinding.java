/*
 * Binds two ZenbefenTextInputLayouts and a ZenbefenMaterialTextView inflated directly into an
 * existing parent. inflate attaches the layout's views to the parent and passes the parent to
 * bind. bind resolves the first input, the second input and the label in order, and throws
 * NullPointerException naming the first id not found. The stored root is whatever view bind
 * received, and there is no getter.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import cc.zenbefen.theme.input.ZenbefenTextInputLayout;
import cc.zenbefen.theme.material.ZenbefenMaterialTextView;

import app.resources5.LayoutIds;
import app.resources5.ViewIds;

import androidx.viewbinding.ViewBindings;

public final class TextInputPairBinding {
    private final View root;

    @NonNull
    public final ZenbefenTextInputLayout input1;

    @NonNull
    public final ZenbefenTextInputLayout input2;

    @NonNull
    public final ZenbefenMaterialTextView label;

    private TextInputPairBinding(@NonNull final View rootView, @NonNull final ZenbefenTextInputLayout firstInput, @NonNull final ZenbefenTextInputLayout secondInput, @NonNull final ZenbefenMaterialTextView hint) {
        this.root = rootView;
        this.input1 = firstInput;
        this.input2 = secondInput;
        this.label = hint;
    }

    @NonNull
    public static TextInputPairBinding bind(@NonNull final View rootView) {
        // id follows each lookup. For example, if firstInput resolves but secondInput does not, id
        // is ViewIds.secondInput when the error message is built.
        int id = ViewIds.firstInput;
        ZenbefenTextInputLayout firstInput = ViewBindings.findChildViewById(rootView, id);
        if (firstInput != null) {
            id = ViewIds.secondInput;
            ZenbefenTextInputLayout secondInput = ViewBindings.findChildViewById(rootView, id);
            if (secondInput != null) {
                // The label is the view with the id ViewIds.label.
                id = ViewIds.label;
                ZenbefenMaterialTextView hintText = ViewBindings.findChildViewById(rootView, id);
                if (hintText != null) {
                    return new TextInputPairBinding(rootView, firstInput, secondInput, hintText);
                }
            }
        }
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static TextInputPairBinding inflate(@NonNull final LayoutInflater inflater, @NonNull final ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // This overload attaches the inflated views under parent. Binding the parent is what lets
        // bind find them, and it makes the parent the root.
        inflater.inflate(LayoutIds.layoutTextInputPair, parent);
        return bind(parent);
    }
}
