/*
 * Binds the card widget layout: inflate() builds it from Layouts.cardWidget and hands the root to
 * bind(), which finds the title, value, subtitle and footer children and wraps them with the root
 * in a holder whose fields are final. A missing child ends binding with a NullPointerException
 * naming that ID.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import cc.zenbefen.theme.material.ZenbefenCardLayout;
import cc.zenbefen.theme.material.ZenbefenMaterialTextView;

import app.ids.resources.Layouts;
import app.ids.resources.ViewIds;

public final class CardWidgetBinding {
    @NonNull
    private final ZenbefenCardLayout root;

    @NonNull
    public final TextView title;

    @NonNull
    public final ZenbefenMaterialTextView value;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final TextView footer;

    private CardWidgetBinding(@NonNull ZenbefenCardLayout rootView, @NonNull TextView title,
            @NonNull ZenbefenMaterialTextView value, @NonNull TextView subtitle,
            @NonNull TextView footer) {
        this.root = rootView;
        this.title = title;
        this.value = value;
        this.subtitle = subtitle;
        this.footer = footer;
    }

    @NonNull
    public ZenbefenCardLayout getRoot() {
        return root;
    }

    @NonNull
    public static CardWidgetBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false so the parent only supplies layout parameters; adding
        // happens below, and attachToParent true with a null parent throws NullPointerException at
        // addView.
        View root = inflater.inflate(Layouts.cardWidget, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CardWidgetBinding bind(@NonNull View rootView) {
        // Looks up each required child; the first missing one is reported by resource name.
        int id;
        // The labeled block is a jump target: each failed lookup records its ID and breaks to the
        // throw below, so only the first missing view in this order is reported; if title and
        // value are both absent, the message names title.
        missingId: {
            TextView title = ViewBindings.findChildViewById(rootView, ViewIds.title);
            if (title == null) {
                id = ViewIds.title;
                break missingId;
            }

            // The assignment fixes the lookup's inferred type, so a view of another type under
            // this ID throws ClassCastException instead of being reported as missing.
            ZenbefenMaterialTextView valueText = ViewBindings.findChildViewById(rootView, ViewIds.value);
            if (valueText == null) {
                id = ViewIds.value;
                break missingId;
            }

            // Field names differ from their IDs here: subtitle is found by ViewIds.primaryText and
            // footer, below, by ViewIds.secondaryText.
            TextView subtitle = ViewBindings.findChildViewById(rootView, ViewIds.primaryText);
            if (subtitle == null) {
                id = ViewIds.primaryText;
                break missingId;
            }

            TextView footer = ViewBindings.findChildViewById(rootView, ViewIds.secondaryText);
            if (footer == null) {
                id = ViewIds.secondaryText;
                break missingId;
            }

            // The root must be a ZenbefenCardLayout, or this cast throws ClassCastException.
            return new CardWidgetBinding((ZenbefenCardLayout) rootView, title, valueText, subtitle,
                    footer);
        }
        // Reached only through a break; getResourceName turns the numeric ID into its
        // package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
