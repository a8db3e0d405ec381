/*
 * Holds an edit text and two text views found under a given view. bind looks them up in order and
 * throws a NullPointerException naming the first missing id. No inflate method is offered, so the
 * layout must already be in place under the view passed to bind.
 */
package app.ui.binding5;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import cc.zenbefen.theme.material.ZenbefenMaterialEditText;
import app.resources5.ViewIds;

public final class EditTextPairBinding {
    /**
     * error is the view under ViewIds.editLabel and label the one under ViewIds.text, matching the
     * constructor's firstText and secondText.
     */
    public final TextView error;
    public final ZenbefenMaterialEditText editText;
    public final TextView label;
    private final View root;

    private EditTextPairBinding(View root, ZenbefenMaterialEditText editText, TextView firstText, TextView secondText) {
        this.root = root;
        this.editText = editText;
        this.error = firstText;
        this.label = secondText;
    }

    public static EditTextPairBinding bind(View view) {
        int id = ViewIds.editText;
        ZenbefenMaterialEditText editText = ViewBindings.findChildViewById(view, id);
        if (editText != null) {
            id = ViewIds.editLabel;
            TextView firstText = ViewBindings.findChildViewById(view, id);
            if (firstText != null) {
                id = ViewIds.text;
                TextView secondText = ViewBindings.findChildViewById(view, id);
                if (secondText != null) {
                    return new EditTextPairBinding(view, editText, firstText, secondText);
                }
            }
        }
        // Reached with id still set to the id whose lookup returned null.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
