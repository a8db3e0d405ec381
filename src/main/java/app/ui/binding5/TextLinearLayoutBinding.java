/*
 * Binds an existing view holding a label text and a LinearLayout container. Unlike the other
 * bindings here it has no inflate, so callers must supply a view that already contains both
 * children. bind finds the label first, then the container, and throws naming whichever is missing
 * first.
 */
package app.ui.binding5;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.resources5.ViewIds;
import androidx.viewbinding.ViewBindings;

public final class TextLinearLayoutBinding {
    private final View root;

    /**
     * Filled from ViewIds.label; contactsList is filled from ViewIds.container.
     */
    public final TextView contactsLabel;

    public final LinearLayout contactsList;

    private TextLinearLayoutBinding(final View root, final TextView textView,
            final LinearLayout linearLayout) {
        this.root = root;
        this.contactsLabel = textView;
        this.contactsList = linearLayout;
    }

    /**
     * @param view
     *            The view of the layout to bind.
     * @return The bound data.
     * @throws NullPointerException
     *             Thrown if one of the required views is missing.
     */
    public static TextLinearLayoutBinding bind(View view) {
        int id = ViewIds.label;
        final TextView textViewLocal = (TextView) ViewBindings.findChildViewById(view, id);
        if (textViewLocal != null) {
            id = ViewIds.container;
            final LinearLayout linearLayoutLocal = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (linearLayoutLocal != null) {
                return new TextLinearLayoutBinding(view, textViewLocal, linearLayoutLocal);
            }
        }
        // Reached when either lookup returned null; id still holds that lookup's ID.
        final String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: "
                .concat(missingId));
    }
}
