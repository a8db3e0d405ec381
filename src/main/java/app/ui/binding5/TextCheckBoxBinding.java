package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cc.zenbefen.theme.material.ZenbefenMaterialTextView;
import cc.zenbefen.theme.material.ZenbefenVisibilityCheckBox;

import app.resources5.LayoutIds;
import app.resources5.ViewIds;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of a layout inflated directly into a caller-supplied parent, so the root is that
 * parent.
 */
public final class TextCheckBoxBinding {
    private final View root;

    public final ZenbefenMaterialTextView title;

    public final ZenbefenVisibilityCheckBox checkBox;

    private TextCheckBoxBinding(final View root, final ZenbefenMaterialTextView textView,
            final ZenbefenVisibilityCheckBox checkBox) {
        this.root = root;
        this.title = textView;
        this.checkBox = checkBox;
    }

    /**
     * @param view
     *            The view of the layout to bind.
     * @return The bound data.
     * @throws NullPointerException
     *             Thrown if one of the required views is missing.
     */
    public static TextCheckBoxBinding bind(View view) {
        // The text view is looked up under the secondaryText id, not a textView id.
        int id = ViewIds.secondaryText;
        final ZenbefenMaterialTextView textViewLocal = (ZenbefenMaterialTextView) ViewBindings.findChildViewById(view, id);
        if (textViewLocal != null) {
            id = ViewIds.visibilityCheckBox;
            final ZenbefenVisibilityCheckBox checkBoxLocal = (ZenbefenVisibilityCheckBox) ViewBindings.findChildViewById(view, id);
            if (checkBoxLocal != null) {
                return new TextCheckBoxBinding(view, textViewLocal, checkBoxLocal);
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
    public static TextCheckBoxBinding inflate(final LayoutInflater inflater, final ViewGroup parent) {
        // The children are added to parent itself, so it must exist.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // bind searches parent because the inflated children now live there.
        inflater.inflate(LayoutIds.textCheckBox, parent);
        return bind(parent);
    }
}
