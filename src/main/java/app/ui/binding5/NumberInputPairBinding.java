package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cc.zenbefen.theme.input.ZenbefenNumberInputLayout;

import app.resources5.LayoutIds;
import app.resources5.ViewIds;
import androidx.viewbinding.ViewBindings;

/**
 * Holds two number inputs from a layout inflated directly into a caller-supplied parent.
 */
public final class NumberInputPairBinding {
    private final View root;

    public final ZenbefenNumberInputLayout input1;

    public final ZenbefenNumberInputLayout input2;

    private NumberInputPairBinding(final View root, final ZenbefenNumberInputLayout firstInput,
            final ZenbefenNumberInputLayout secondInput) {
        this.root = root;
        this.input1 = firstInput;
        this.input2 = secondInput;
    }

    /**
     * @param view
     *            The view of the layout to bind.
     * @return The bound data.
     * @throws NullPointerException
     *             Thrown if one of the required views is missing.
     */
    public static NumberInputPairBinding bind(View view) {
        // If both inputs are missing, only the first one is reported, because lookups stop at the
        // first null.
        int id = ViewIds.firstNumberInput;
        final ZenbefenNumberInputLayout firstInputLocal = (ZenbefenNumberInputLayout) ViewBindings.findChildViewById(view, id);
        if (firstInputLocal != null) {
            id = ViewIds.secondNumberInput;
            final ZenbefenNumberInputLayout secondInputLocal = (ZenbefenNumberInputLayout) ViewBindings.findChildViewById(view, id);
            if (secondInputLocal != null) {
                return new NumberInputPairBinding(view, firstInputLocal, secondInputLocal);
            }
        }
        // Only reached when a lookup returned null; id names the missing input.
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
    public static NumberInputPairBinding inflate(final LayoutInflater inflater,
            final ViewGroup parent) {
        // The children go straight into parent, so parent is required.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // bind searches parent because the inflated inputs now live there.
        inflater.inflate(LayoutIds.numberInputPair, parent);
        return bind(parent);
    }
}
