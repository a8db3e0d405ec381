package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cc.zenbefen.theme.material.ZenbefenToggleLayout;

import app.resources5.LayoutIds;
import app.resources5.ViewIds;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of a layout inflated directly into a caller-supplied parent.
 */
public final class TextToggleBinding {
    private final View root;

    public final TextView subtitle;

    public final ZenbefenToggleLayout toggleLayout;

    private TextToggleBinding(final View root, final TextView textView,
            final ZenbefenToggleLayout toggleLayout) {
        this.root = root;
        this.subtitle = textView;
        this.toggleLayout = toggleLayout;
    }

    /**
     * @param view
     *            The view of the layout to bind.
     * @return The bound data.
     * @throws NullPointerException
     *             Thrown if one of the required views is missing.
     */
    public static TextToggleBinding bind(View view) {
        // The text view is found under the primaryText id and the toggle layout under the toggle
        // id.
        int id = ViewIds.primaryText;
        final TextView textViewLocal = (TextView) ViewBindings.findChildViewById(view, id);
        if (textViewLocal != null) {
            id = ViewIds.toggle;
            final ZenbefenToggleLayout toggleLayoutLocal = (ZenbefenToggleLayout) ViewBindings.findChildViewById(view, id);
            if (toggleLayoutLocal != null) {
                return new TextToggleBinding(view, textViewLocal, toggleLayoutLocal);
            }
        }
        // Only reached when a lookup returned null; id names the missing view.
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
    public static TextToggleBinding inflate(final LayoutInflater inflater, final ViewGroup parent) {
        // Without a parent there is nowhere to add the layout's children.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // bind searches parent because the inflated children now live there.
        inflater.inflate(LayoutIds.textToggle, parent);
        return bind(parent);
    }
}
