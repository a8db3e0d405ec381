/*
 * Binds the card-action layout to typed fields. inflate creates it from Dimens.cardAction and
 * passes the root to bind. bind resolves eight children by resource ID in a fixed order, casts
 * each to its widget type, and throws a NullPointerException naming the first ID it cannot find.
 * getRoot returns the same ConstraintLayout object that fills contentLayout. Field names and IDs
 * do not always match: primaryButton comes from the actionButton ID and subtitleText from the
 * message ID.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import cc.zenbefen.theme.material.ZenbefenImageView;
import cc.zenbefen.theme.material.ZenbefenMaterialButton;
import cc.zenbefen.theme.material.ZenbefenMaterialIconView;
import androidx.viewbinding.ViewBindings;
import app.widget.res.Dimens;
import app.widget.res.ResourceIds;

/**
 * Card layout bindings; the root doubles as contentLayout.
 */
public final class CardActionBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ZenbefenImageView imageView;

    @NonNull
    public final ZenbefenImageView secondaryImageView;

    @NonNull
    public final ZenbefenMaterialButton primaryButton;

    @NonNull
    public final ZenbefenMaterialButton secondaryButton;

    @NonNull
    public final ZenbefenMaterialIconView iconView;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final Space spacer;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    /**
     * Arguments are matched by position. primaryButton and secondaryButton are neighbours of the
     * same type, and so are imageView and secondaryImageView, so a swapped argument compiles and
     * silently binds the wrong view.
     */
    private CardActionBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ZenbefenMaterialButton primaryButton,
            @NonNull ZenbefenMaterialButton secondaryButton,
            @NonNull ZenbefenMaterialIconView iconView,
            @NonNull ZenbefenImageView imageView,
            @NonNull ZenbefenImageView secondaryImageView,
            @NonNull ConstraintLayout contentLayout,
            @NonNull Space spacer,
            @NonNull TextView titleText,
            @NonNull TextView subtitleText
    ) {
        this.rootView = rootView;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.iconView = iconView;
        this.imageView = imageView;
        this.secondaryImageView = secondaryImageView;
        this.contentLayout = contentLayout;
        this.spacer = spacer;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    /**
     * Returns the root as given to bind. When inflate was called with attachToParent true, this
     * root is already a child of that parent.
     */
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CardActionBinding bind(@NonNull View rootView) {
        // Lookup order fixes which missing ID is reported first. The primaryButton field is filled
        // from the actionButton ID.
        int id = ResourceIds.actionButton;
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

        // The icon uses the "icon" ID, while secondaryImage here must be a ZenbefenImageView rather
        // than an icon view.
        id = ResourceIds.icon;
        ZenbefenMaterialIconView iconView = (ZenbefenMaterialIconView) ViewBindings.findChildViewById(rootView, id);
        if (iconView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = ResourceIds.image;
        ZenbefenImageView imageView = (ZenbefenImageView) ViewBindings.findChildViewById(rootView, id);
        if (imageView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = ResourceIds.secondaryImage;
        // Each result is cast before it is checked. Casting null is legal, so an absent view
        // surfaces as the NullPointerException below, while a view of another class throws
        // ClassCastException on this line.
        ZenbefenImageView secondaryImageView = (ZenbefenImageView) ViewBindings.findChildViewById(rootView, id);
        if (secondaryImageView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        // The root is taken as the content layout without a lookup. It must be a ConstraintLayout
        // or this cast throws.
        ConstraintLayout contentLayout = (ConstraintLayout) rootView;

        id = ResourceIds.spacer;
        // The spacer must be an android.widget.Space. It is required like the visible views, so
        // removing it from the layout makes bind throw.
        Space spacer = (Space) ViewBindings.findChildViewById(rootView, id);
        if (spacer == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = ResourceIds.title;
        TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (titleText == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = ResourceIds.message;
        // subtitleText is filled from the message ID; this layout uses no subtitle ID.
        TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (subtitleText == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        return new CardActionBinding(
                contentLayout,
                primaryButton,
                secondaryButton,
                iconView,
                imageView,
                secondaryImageView,
                contentLayout,
                spacer,
                titleText,
                subtitleText
        );
    }

    @NonNull
    public static CardActionBinding inflate(
            @NonNull LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent
    ) {
        // The parent only supplies layout params here. A null parent with attachToParent true
        // throws a NullPointerException at addView.
        View root = inflater.inflate(Dimens.cardAction, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }
}
