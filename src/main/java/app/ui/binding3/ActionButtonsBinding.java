/*
 * Binds the views of the action-buttons layout to typed fields so callers skip repeated lookups.
 * inflate creates the layout from Dimens.actionButtons, adds it to a parent only on request, and
 * hands the root to bind. bind finds each required child by resource ID, casts it to its widget
 * type, and throws a NullPointerException that names the first ID it cannot find. The root is cast
 * to ConstraintLayout and kept twice, as the private rootView and the public contentLayout, so
 * callers reach the root through contentLayout.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import cc.zenbefen.theme.material.ZenbefenImageView;
import cc.zenbefen.theme.material.ZenbefenMaterialButton;
import cc.zenbefen.theme.material.ZenbefenMaterialIconView;
import androidx.viewbinding.ViewBindings;
import app.widget.res.Dimens;
import app.widget.res.ResourceIds;

public final class ActionButtonsBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ZenbefenImageView imageView;

    @NonNull
    public final ZenbefenMaterialIconView iconView;

    @NonNull
    public final ZenbefenMaterialButton primaryButton;

    @NonNull
    public final ZenbefenMaterialButton secondaryButton;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView descriptionText;

    /**
     * Parameter order differs from field declaration order. bind passes its arguments by position,
     * and primaryButton and secondaryButton share a type, so swapping them would still compile but
     * bind the wrong views.
     */
    private ActionButtonsBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ZenbefenMaterialButton primaryButton,
            @NonNull ZenbefenMaterialButton secondaryButton,
            @NonNull ZenbefenImageView imageView,
            @NonNull ZenbefenMaterialIconView iconView,
            @NonNull ConstraintLayout contentLayout,
            @NonNull TextView titleText,
            @NonNull TextView descriptionText
    ) {
        this.rootView = rootView;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.imageView = imageView;
        this.iconView = iconView;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
        this.descriptionText = descriptionText;
    }

    @NonNull
    public static ActionButtonsBinding bind(@NonNull View rootView) {
        // Lookups run in this order, so when several IDs are absent the exception names the first
        // missing one. The primaryButton field is filled from the actionButton ID, not from an ID
        // of its own name.
        int id = ResourceIds.actionButton;
        // Casting a null lookup result is legal in Java, so a missing view is caught by the null
        // check below. A view of the wrong class fails here with a ClassCastException.
        ZenbefenMaterialButton primaryButton = (ZenbefenMaterialButton) ViewBindings.findChildViewById(rootView, id);
        if (primaryButton == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = ResourceIds.secondaryButton;
        ZenbefenMaterialButton secondaryButton = (ZenbefenMaterialButton) ViewBindings.findChildViewById(rootView, id);
        if (secondaryButton == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = ResourceIds.image;
        ZenbefenImageView imageView = (ZenbefenImageView) ViewBindings.findChildViewById(rootView, id);
        if (imageView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        // The icon view uses the "secondaryImage" ID, so that view must be a ZenbefenMaterialIconView
        // in this layout.
        id = ResourceIds.secondaryImage;
        ZenbefenMaterialIconView iconView = (ZenbefenMaterialIconView) ViewBindings.findChildViewById(rootView, id);
        if (iconView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        // The root itself is the content layout, so no lookup is needed. A root of any other class
        // throws ClassCastException here, after the earlier lookups have already succeeded.
        ConstraintLayout contentLayout = (ConstraintLayout) rootView;

        id = ResourceIds.title;
        TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (titleText == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        // descriptionText is filled from the message ID.
        id = ResourceIds.message;
        TextView descriptionText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (descriptionText == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        return new ActionButtonsBinding(
                contentLayout,
                primaryButton,
                secondaryButton,
                imageView,
                iconView,
                contentLayout,
                titleText,
                descriptionText
        );
    }

    @NonNull
    public static ActionButtonsBinding inflate(
            @NonNull LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent
    ) {
        // Passing parent with attachToParent false lets the inflater build layout params from the
        // parent without adding the view, so the add below happens only when asked for. A null
        // parent with attachToParent true throws a NullPointerException at addView.
        View root = inflater.inflate(Dimens.actionButtons, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }
}
