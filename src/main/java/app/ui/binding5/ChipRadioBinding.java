/*
 * Binds a merged layout of a radio button, a chip and two text views that sits directly inside a
 * caller-supplied parent. inflate adds the layout's children into that parent and then passes the
 * parent to bind. bind looks each child up by ID in a fixed order and stops at the first one
 * missing, and the found views are kept in public final fields for direct use.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cc.zenbefen.theme.material.ZenbefenMaterialRadioButton;

import com.google.android.material.chip.Chip;

import app.resources5.LayoutIds;
import app.resources5.ViewIds;
import androidx.viewbinding.ViewBindings;

public final class ChipRadioBinding {
    private final View root;

    public final ZenbefenMaterialRadioButton radioButton;

    public final Chip chip;

    public final TextView primaryText;

    public final TextView secondaryText;

    private ChipRadioBinding(final View root, final ZenbefenMaterialRadioButton radioButton, final Chip chip,
            final TextView primaryText, final TextView secondaryText) {
        this.root = root;
        this.radioButton = radioButton;
        this.chip = chip;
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
    public static ChipRadioBinding bind(View view) {
        // id always holds the ID of the lookup being tried, so when a lookup returns null the
        // exception below names exactly that view; for example, with radioButton and chip present
        // but primaryText absent, id is ViewIds.primaryText when control falls through.
        int id = ViewIds.radioButton;
        final ZenbefenMaterialRadioButton radioButtonLocal = (ZenbefenMaterialRadioButton) ViewBindings.findChildViewById(view, id);
        if (radioButtonLocal != null) {
            id = ViewIds.chip;
            final Chip chipLocal = (Chip) ViewBindings.findChildViewById(view, id);
            if (chipLocal != null) {
                id = ViewIds.primaryText;
                final TextView primaryTextLocal = (TextView) ViewBindings.findChildViewById(view, id);
                if (primaryTextLocal != null) {
                    id = ViewIds.secondaryText;
                    final TextView secondaryTextLocal = (TextView) ViewBindings.findChildViewById(view, id);
                    if (secondaryTextLocal != null) {
                        return new ChipRadioBinding(view, radioButtonLocal, chipLocal, primaryTextLocal,
                                secondaryTextLocal);
                    }
                }
            }
        }
        // Reached only when some lookup returned null; getResourceName turns the numeric ID into
        // its resource name for the message.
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
    public static ChipRadioBinding inflate(final LayoutInflater inflater, final ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches the inflated views to parent, which is why parent is
        // required above and why bind searches parent rather than a new root.
        inflater.inflate(LayoutIds.chipRadio, parent);
        return bind(parent);
    }
}
