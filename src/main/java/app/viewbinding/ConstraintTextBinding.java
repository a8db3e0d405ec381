/*
 * Binds the constraint text layout: inflate() builds Layouts.constraintText and bind() finds a
 * title, a separator and two texts in that order, then wraps them with the root cast to
 * ConstraintLayout. The first absent child ends binding with a NullPointerException naming its ID.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import app.ids.resources.Layouts;
import app.ids.resources.ViewIds;

public final class ConstraintTextBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final View separator;

    @NonNull
    public final TextView valueText;

    @NonNull
    public final TextView footerText;

    private ConstraintTextBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView titleText, @NonNull View separator, @NonNull TextView valueText,
            @NonNull TextView footerText) {
        this.root = rootView;
        this.titleText = titleText;
        this.separator = separator;
        this.valueText = valueText;
        this.footerText = footerText;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ConstraintTextBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout parameters because attachToRoot is false; attachToParent
        // true with a null parent fails at addView.
        View root = inflater.inflate(Layouts.constraintText, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ConstraintTextBinding bind(@NonNull View rootView) {
        // Looks up each required child; the first missing one is reported by resource name.
        int id;
        // Lookups stop at the first failure and break to the throw below; if separator and footer
        // are both missing, only separator is named.
        missingId: {
            TextView titleText = ViewBindings.findChildViewById(rootView, ViewIds.title);
            if (titleText == null) {
                id = ViewIds.title;
                break missingId;
            }

            // The separator is typed as plain View, so any view type with this ID is accepted.
            View separator = ViewBindings.findChildViewById(rootView, ViewIds.separator);
            if (separator == null) {
                id = ViewIds.separator;
                break missingId;
            }

            // valueText is found by primaryText and footerText by secondaryText, not by matching
            // names.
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

            // The root is cast only after all four lookups succeed, so a wrong root type throws
            // ClassCastException, not a missing-view error.
            return new ConstraintTextBinding((ConstraintLayout) rootView, titleText, separator,
                    valueText, footerText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
