/*
 * Binds the constraint card layout: inflate() builds Layouts.constraintCard and bind() finds an
 * action button, a title, a separator and three texts, then wraps them with the ConstraintLayout
 * root. contentLayout is not looked up: it is the root itself cast to ConstraintLayout, so
 * getRoot() and contentLayout return the same object. The first absent child stops binding with a
 * NullPointerException naming its ID.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import app.ids.resources.Layouts;
import app.ids.resources.ViewIds;

public final class ConstraintCardBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final Button actionButton;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final View separator;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView valueText;

    @NonNull
    public final TextView footerText;

    private ConstraintCardBinding(@NonNull ConstraintLayout rootView,
            @NonNull Button actionButton, @NonNull TextView titleText,
            @NonNull ConstraintLayout contentLayout, @NonNull View separator,
            @NonNull TextView subtitleText, @NonNull TextView valueText,
            @NonNull TextView footerText) {
        this.root = rootView;
        this.actionButton = actionButton;
        this.titleText = titleText;
        this.contentLayout = contentLayout;
        this.separator = separator;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
        this.footerText = footerText;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ConstraintCardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false so the parent only supplies layout parameters;
        // attachToParent true with a null parent throws NullPointerException at addView.
        View root = inflater.inflate(Layouts.constraintCard, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ConstraintCardBinding bind(@NonNull View rootView) {
        // Looks up each required child; the first missing one is reported by resource name.
        int id;
        // Each failed lookup records its ID and breaks out, so only the first missing view in this
        // order is reported; if the button and title are both absent, cardActionButton is named.
        missingId: {
            // The button comes from ViewIds.cardActionButton; a view of another type under that ID
            // throws ClassCastException on assignment.
            Button actionButton = ViewBindings.findChildViewById(rootView, ViewIds.cardActionButton);
            if (actionButton == null) {
                id = ViewIds.cardActionButton;
                break missingId;
            }

            TextView titleText = ViewBindings.findChildViewById(rootView, ViewIds.title);
            if (titleText == null) {
                id = ViewIds.title;
                break missingId;
            }

            // contentLayout reuses the root instead of a child lookup; this cast runs after the
            // button and title are found, so a wrong root type with a missing separator throws
            // ClassCastException rather than the missing-view error.
            ConstraintLayout contentLayout = (ConstraintLayout) rootView;

            View separator = ViewBindings.findChildViewById(rootView, ViewIds.separator);
            if (separator == null) {
                id = ViewIds.separator;
                break missingId;
            }

            // Field-to-ID mapping: subtitleText uses ViewIds.subtitle, valueText uses primaryText
            // and footerText uses secondaryText.
            TextView subtitleText = ViewBindings.findChildViewById(rootView, ViewIds.subtitle);
            if (subtitleText == null) {
                id = ViewIds.subtitle;
                break missingId;
            }

            TextView valueText = ViewBindings.findChildViewById(rootView, ViewIds.primaryText);
            if (valueText == null) {
                id = ViewIds.primaryText;
                break missingId;
            }

            TextView footerText = ViewBindings.findChildViewById(rootView, ViewIds.secondaryText);
            if (footerText == null) {
                id = ViewIds.secondaryText;
                break missingId;
            }

            return new ConstraintCardBinding((ConstraintLayout) rootView, actionButton, titleText,
                    contentLayout, separator, subtitleText, valueText, footerText);
        }
        // Reached only through a break; id names the first missing child as a package:type/entry
        // resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
