/*
 * Binds a ConstraintLayout-rooted list row with a ZenbefenColorView and two TextViews, resolved by
 * id beneath the root. inflate inflates the row detached, optionally adds it to the parent, and
 * hands it to bind. bind performs three ordered lookups and returns a binding only when every one
 * succeeds. Otherwise it throws NullPointerException naming the first id not found. The root is
 * cast to ConstraintLayout, so another root type throws ClassCastException.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import cc.zenbefen.theme.material.ZenbefenColorView;

import app.resources5.LayoutIds;
import app.resources5.ViewIds;

import androidx.viewbinding.ViewBindings;

public final class ColorItemBinding {

    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final ZenbefenColorView colorView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    private ColorItemBinding(@NonNull final ConstraintLayout rootView, final ZenbefenColorView colorView, final TextView titleText, final TextView subtitleText) {
        this.root = rootView;
        this.colorView = colorView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ColorItemBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent, final boolean attachToParent) {
        // The parent supplies layout params even though attaching is deferred to addView. A true
        // attachToParent must come with a non-null parent.
        final View view = inflater.inflate(LayoutIds.layoutColorItem, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ColorItemBinding bind(@NonNull final View rootView) {
        // Lookup order is color, summary, title. id is reassigned before each lookup so the error
        // message names exactly the view that was missing.
        int id = ViewIds.color;
        ZenbefenColorView colorView = ViewBindings.findChildViewById(rootView, id);
        if (colorView != null) {
            id = ViewIds.summary;
            // titleText is filled from ViewIds.summary, and subtitleText from ViewIds.title.
            final TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText != null) {
                id = ViewIds.title;
                final TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
                if (subtitleText != null) {
                    return new ColorItemBinding((ConstraintLayout) rootView, colorView, titleText, subtitleText);
                }
            }
        }
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
