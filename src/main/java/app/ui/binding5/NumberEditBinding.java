/*
 * Binds a number input and two TextViews below an existing view; no inflate method is present, so
 * the tree must already exist. bind resolves the input, the caption and the label in that order.
 * It throws NullPointerException naming the first id not found. The root is stored as given,
 * without a cast or a getter.
 */
package app.ui.binding5;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cc.zenbefen.theme.material.ZenbefenNumberEditText;

import app.resources5.ViewIds;

import androidx.viewbinding.ViewBindings;

public final class NumberEditBinding {
    private final View root;

    @NonNull
    public final ZenbefenNumberEditText editText;

    @NonNull
    public final TextView error;

    @NonNull
    public final TextView label;

    private NumberEditBinding(@NonNull final View rootView, @NonNull final ZenbefenNumberEditText numberInput
            , @NonNull final TextView upperLeft, @NonNull final TextView lowerLeft) {
        this.root = rootView;
        this.editText = numberInput;
        this.error = upperLeft;
        this.label = lowerLeft;
    }

    @NonNull
    public static NumberEditBinding bind(@NonNull final View rootView) {
        // Each lookup overwrites id first, so the message always names the view that failed. For
        // example, if the input and caption resolve but the label does not, ViewIds.label is
        // reported.
        int id = ViewIds.numberInput;
        final ZenbefenNumberEditText numberInput = ViewBindings.findChildViewById(rootView, id);
        if (numberInput != null) {
            // error comes from ViewIds.caption and label from ViewIds.label.
            id = ViewIds.caption;
            final TextView upperLeft = ViewBindings.findChildViewById(rootView, id);
            if (upperLeft != null) {
                id = ViewIds.label;
                final TextView lowerLeft = ViewBindings.findChildViewById(rootView, id);
                if (lowerLeft != null) {
                    return new NumberEditBinding(rootView, numberInput, upperLeft, lowerLeft);
                }
            }
        }
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
