/*
 * Binds a two-sided icon card: inflate() builds Layouts.iconCard and bind() finds a left and a
 * right ConstraintLayout, a left and a right ZenbefenMaterialIconView and a left and a right text,
 * then wraps all six with the root cast to ConstraintLayout. The first absent child stops binding
 * with a NullPointerException naming its ID.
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

import cc.zenbefen.theme.material.ZenbefenMaterialIconView;

import app.ids.resources.Layouts;
import app.ids.resources.ViewIds;

public final class IconCardBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final ConstraintLayout leftLayout;

    @NonNull
    public final ConstraintLayout rightLayout;

    @NonNull
    public final ZenbefenMaterialIconView leftIcon;

    @NonNull
    public final ZenbefenMaterialIconView rightIcon;

    @NonNull
    public final TextView leftText;

    @NonNull
    public final TextView rightText;

    private IconCardBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout leftLayout, @NonNull ConstraintLayout rightLayout,
            @NonNull ZenbefenMaterialIconView leftIcon, @NonNull ZenbefenMaterialIconView rightIcon,
            @NonNull TextView leftText, @NonNull TextView rightText) {
        this.root = rootView;
        this.leftLayout = leftLayout;
        this.rightLayout = rightLayout;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.leftText = leftText;
        this.rightText = rightText;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static IconCardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout parameters because attachToRoot is false; attachToParent
        // true with a null parent fails at addView.
        View root = inflater.inflate(Layouts.iconCard, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static IconCardBinding bind(@NonNull View rootView) {
        // Looks up each required child; the first missing one is reported by resource name.
        int id;
        // Lookups run by kind, both layouts, then both icons, then both texts, not side by side;
        // if leftText and rightIcon are both missing, rightIcon is named.
        missingId: {
            // A child under this ID that is not a ConstraintLayout throws ClassCastException on
            // assignment rather than being reported missing.
            ConstraintLayout leftLayout = ViewBindings.findChildViewById(rootView, ViewIds.leftLayout);
            if (leftLayout == null) {
                id = ViewIds.leftLayout;
                break missingId;
            }

            ConstraintLayout rightLayout = ViewBindings.findChildViewById(rootView, ViewIds.rightLayout);
            if (rightLayout == null) {
                id = ViewIds.rightLayout;
                break missingId;
            }

            ZenbefenMaterialIconView leftIcon = ViewBindings.findChildViewById(rootView, ViewIds.leftIcon);
            if (leftIcon == null) {
                id = ViewIds.leftIcon;
                break missingId;
            }

            ZenbefenMaterialIconView rightIcon = ViewBindings.findChildViewById(rootView, ViewIds.rightIcon);
            if (rightIcon == null) {
                id = ViewIds.rightIcon;
                break missingId;
            }

            TextView leftText = ViewBindings.findChildViewById(rootView, ViewIds.leftText);
            if (leftText == null) {
                id = ViewIds.leftText;
                break missingId;
            }

            // This is the last lookup, so passing it means all six children exist.
            TextView rightText = ViewBindings.findChildViewById(rootView, ViewIds.rightText);
            if (rightText == null) {
                id = ViewIds.rightText;
                break missingId;
            }

            // The root is cast only after every lookup succeeds; a root of another type throws
            // ClassCastException.
            return new IconCardBinding((ConstraintLayout) rootView, leftLayout, rightLayout,
                    leftIcon, rightIcon, leftText, rightText);
        }
        // Reached only through a break; the numeric ID becomes a package:type/entry name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
