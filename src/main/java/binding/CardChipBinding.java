/*
 * Wraps the card_chip layout so callers can reach its views through public final fields. inflate
 * builds the view tree without attaching it, adds it to the parent if asked, then passes it to
 * bind. bind looks up six required children in a fixed order and stores them with the root card.
 * The first child that cannot be found stops the search with a NullPointerException naming its id.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import cc.zenbefen.theme.material.ZenbefenCardLayout;
import cc.zenbefen.theme.material.ZenbefenMaterialIconView;

import com.google.android.material.chip.Chip;

import com.zenbefen.android.R;

public final class CardChipBinding {
    private final ZenbefenCardLayout rootView;
    /**
     * Bound from the child with id title.
     */
    public final TextView caption;
    public final Chip chip;
    public final ZenbefenMaterialIconView icon;
    public final TextView label;
    /**
     * Bound from the child with id value.
     */
    public final TextView footer;
    /**
     * Bound from the child with id detail. The child with id value goes to footer.
     */
    public final TextView value;

    private CardChipBinding(ZenbefenCardLayout rootView, TextView label,
            TextView value, ZenbefenMaterialIconView icon,
            Chip chip, TextView caption, TextView footer) {
        this.rootView = rootView;
        this.label = label;
        this.value = value;
        this.icon = icon;
        this.chip = chip;
        this.caption = caption;
        this.footer = footer;
    }

    public static CardChipBinding bind(View rootView) {
        int id;
        // A null lookup breaks out of this labelled block while id still holds the id just
        // searched, so the exception below names the first missing view. For example, if label
        // exists but detail does not, the message names detail and the later ids are never
        // checked.
        missingId: {
            id = R.id.label;
            TextView label = ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }

            id = R.id.detail;
            TextView value = ViewBindings.findChildViewById(rootView, id);
            if (value == null) {
                break missingId;
            }

            id = R.id.icon;
            ZenbefenMaterialIconView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.chip;
            Chip chip = ViewBindings.findChildViewById(rootView, id);
            if (chip == null) {
                break missingId;
            }

            id = R.id.title;
            TextView caption = ViewBindings.findChildViewById(rootView, id);
            if (caption == null) {
                break missingId;
            }

            id = R.id.value;
            TextView footer = ViewBindings.findChildViewById(rootView, id);
            if (footer == null) {
                break missingId;
            }

            // The root is cast only after all six lookups succeed, and the cast throws
            // ClassCastException if the root is not a ZenbefenCardLayout.
            return new CardChipBinding((ZenbefenCardLayout) rootView, label, value,
                    icon, chip, caption, footer);
        }
        throw new NullPointerException(
                "Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }

    public static CardChipBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // With attachToRoot false the call returns the layout's own root rather than parent, and a
        // non-null parent still supplies layout parameters. If attachToParent is true, parent must
        // be non-null or addView throws.
        View root = inflater.inflate(R.layout.card_chip, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public ZenbefenCardLayout getRoot() {
        return rootView;
    }
}
