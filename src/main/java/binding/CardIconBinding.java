/*
 * Wraps the card_icon layout: a ZenbefenCardLayout root with an icon and three text children
 * exposed as public final fields. inflate builds the tree unattached, adds it to the parent when
 * asked and calls bind. bind resolves icon, title, subtitle and value in that order and throws
 * NullPointerException naming the first one it cannot find.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import cc.zenbefen.theme.material.ZenbefenCardLayout;
import cc.zenbefen.theme.material.ZenbefenMaterialIconView;

import com.zenbefen.android.R;

public final class CardIconBinding {
    private final ZenbefenCardLayout rootView;
    public final ZenbefenMaterialIconView icon;
    public final TextView subtitle;
    public final TextView title;
    public final TextView value;

    private CardIconBinding(ZenbefenCardLayout rootView,
            ZenbefenMaterialIconView icon, TextView title, TextView subtitle,
            TextView value) {
        this.rootView = rootView;
        this.icon = icon;
        this.title = title;
        this.subtitle = subtitle;
        this.value = value;
    }

    public static CardIconBinding bind(View rootView) {
        int id;
        // Each failed lookup leaves id set to the id it searched before breaking out. If icon,
        // title and subtitle are found but value is not, the message names value.
        missingId: {
            id = R.id.icon;
            ZenbefenMaterialIconView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.subtitle;
            TextView subtitle = ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }

            id = R.id.value;
            TextView value = ViewBindings.findChildViewById(rootView, id);
            if (value == null) {
                break missingId;
            }

            // The root cast throws ClassCastException if the view passed in is not a
            // ZenbefenCardLayout.
            return new CardIconBinding((ZenbefenCardLayout) rootView, icon, title,
                    subtitle, value);
        }
        throw new NullPointerException(
                "Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }

    public static CardIconBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Nothing is attached during inflation, so root is the layout's own root. bind runs after
        // addView, so when a child is missing the exception is thrown with the root already added
        // to the parent.
        View root = inflater.inflate(R.layout.card_icon, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Returns the same card that bind cast and stored.
     */
    public ZenbefenCardLayout getRoot() {
        return rootView;
    }
}
