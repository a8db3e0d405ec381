/*
 * Binds a merged layout of a radio button, a text input field, two text views and a
 * ConstraintLayout Barrier, placed directly inside a caller-supplied parent. inflate adds those
 * children into the parent and passes the parent to bind. bind finds each child by ID in a fixed
 * order and throws on the first one missing, and the found views are kept in public final fields.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;

import cc.zenbefen.theme.input.ZenbefenTextInputLayout;
import cc.zenbefen.theme.material.ZenbefenMaterialRadioButton;

import app.resources5.LayoutIds;
import app.resources5.ViewIds;
import androidx.viewbinding.ViewBindings;

public final class RadioInputBinding {
    private final View root;

    /**
     * A Barrier is a ConstraintLayout helper that takes its position from the edge of the views it
     * references; here it is bound like any other required child.
     */
    public final Barrier barrier;

    public final ZenbefenMaterialRadioButton radioButton;

    /**
     * Looked up with ViewIds.textInput, not with an ID matching the field name.
     */
    public final ZenbefenTextInputLayout inputLayout;

    public final TextView primaryText;

    public final TextView secondaryText;

    private RadioInputBinding(final View root, final Barrier barrier,
            final ZenbefenMaterialRadioButton radioButton, final ZenbefenTextInputLayout inputLayout,
            final TextView primaryText, final TextView secondaryText) {
        this.root = root;
        this.barrier = barrier;
        this.radioButton = radioButton;
        this.inputLayout = inputLayout;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
    }

    /**
     * @param view
     *            The view of the layout to bind.
     * @return The bound data.
     * @throws NullPointerException
     *             Thrown if one of the required views is missing.
     */
    public static RadioInputBinding bind(View view) {
        // id holds the ID being looked up, so the exception names the first absent view; if the
        // barrier and radio button exist but the text input does not, the message carries the name
        // of ViewIds.textInput and the two text views are never searched.
        int id = ViewIds.barrier;
        final Barrier barrierLocal = (Barrier) ViewBindings.findChildViewById(view, id);
        if (barrierLocal != null) {
            id = ViewIds.radioButton;
            final ZenbefenMaterialRadioButton radioButtonLocal = (ZenbefenMaterialRadioButton) ViewBindings.findChildViewById(view, id);
            if (radioButtonLocal != null) {
                id = ViewIds.textInput;
                final ZenbefenTextInputLayout inputLayoutLocal = (ZenbefenTextInputLayout) ViewBindings.findChildViewById(view, id);
                if (inputLayoutLocal != null) {
                    id = ViewIds.primaryText;
                    final TextView primaryTextLocal = (TextView) ViewBindings.findChildViewById(view, id);
                    if (primaryTextLocal != null) {
                        id = ViewIds.secondaryText;
                        final TextView secondaryTextLocal = (TextView) ViewBindings.findChildViewById(view, id);
                        if (secondaryTextLocal != null) {
                            return new RadioInputBinding(view, barrierLocal, radioButtonLocal, inputLayoutLocal,
                                    primaryTextLocal, secondaryTextLocal);
                        }
                    }
                }
            }
        }
        // Only reached after a null lookup; getResourceName gives the readable resource name for
        // the message.
        final String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: "
                .concat(missingId));
    }

    /**
     * Inflate and bind the layout.
     *
     * @param inflater
     *            The {@link LayoutInflater} used to inflate
     *            the layout.
     * @param parent
     *            The view the layout is inflated into; must not be null.
     */
    public static RadioInputBinding inflate(final LayoutInflater inflater, final ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches the children to parent, so bind is called on parent,
        // which now contains them.
        inflater.inflate(LayoutIds.radioInput, parent);
        return bind(parent);
    }
}
