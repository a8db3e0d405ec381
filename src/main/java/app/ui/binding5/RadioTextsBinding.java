/*
 * Binds a merged layout of a radio button, a title, a subtitle and a value text that sits directly
 * inside a caller-supplied parent. inflate adds the children to that parent and calls bind on it.
 * bind searches for each child by ID in a fixed order and throws naming the first one it cannot
 * find.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cc.zenbefen.theme.material.ZenbefenMaterialRadioButton;
import cc.zenbefen.theme.material.ZenbefenMaterialTextView;

import app.resources5.LayoutIds;
import app.resources5.ViewIds;
import androidx.viewbinding.ViewBindings;

public final class RadioTextsBinding {
    private final View root;

    public final ZenbefenMaterialRadioButton radioButton;

    /**
     * Filled from the view with ID primaryText; subtitle comes from secondaryText and value from
     * materialText.
     */
    public final TextView title;

    public final TextView subtitle;

    public final ZenbefenMaterialTextView value;

    private RadioTextsBinding(final View root, final ZenbefenMaterialRadioButton radioButton,
            final TextView primaryText, final TextView secondaryText,
            final ZenbefenMaterialTextView materialText) {
        this.root = root;
        this.radioButton = radioButton;
        this.title = primaryText;
        this.subtitle = secondaryText;
        this.value = materialText;
    }

    /**
     * @param view
     *            The view of the layout to bind.
     * @return The bound data.
     * @throws NullPointerException
     *             Thrown if one of the required views is missing.
     */
    public static RadioTextsBinding bind(View view) {
        // id follows the lookup in progress: with the radio button and primaryText found but
        // secondaryText missing, id is ViewIds.secondaryText when the chain falls through, and the
        // materialText lookup is skipped.
        int id = ViewIds.radioButton;
        final ZenbefenMaterialRadioButton radioButtonLocal = (ZenbefenMaterialRadioButton) ViewBindings.findChildViewById(view, id);
        if (radioButtonLocal != null) {
            id = ViewIds.primaryText;
            final TextView primaryTextLocal = (TextView) ViewBindings.findChildViewById(view, id);
            if (primaryTextLocal != null) {
                id = ViewIds.secondaryText;
                final TextView secondaryTextLocal = (TextView) ViewBindings.findChildViewById(view, id);
                if (secondaryTextLocal != null) {
                    id = ViewIds.materialText;
                    final ZenbefenMaterialTextView materialTextLocal = (ZenbefenMaterialTextView) ViewBindings.findChildViewById(view, id);
                    if (materialTextLocal != null) {
                        return new RadioTextsBinding(view, radioButtonLocal, primaryTextLocal, secondaryTextLocal,
                                materialTextLocal);
                    }
                }
            }
        }
        // getResourceName converts the numeric ID that failed into its resource name for the
        // message.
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
    public static RadioTextsBinding inflate(final LayoutInflater inflater, final ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches to parent, so bind runs on parent to find the new
        // children.
        inflater.inflate(LayoutIds.radioTexts, parent);
        return bind(parent);
    }
}
