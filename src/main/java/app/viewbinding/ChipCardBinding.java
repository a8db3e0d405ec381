/*
 * Binds the chip card layout: inflate() builds Layouts.chipCard and bind() looks up eight children
 * in a fixed order, title, top separator, two texts, guideline, bottom separator, chip and chip
 * label, before wrapping them with the ConstraintLayout root. The first absent child stops binding
 * with a NullPointerException naming its ID, and the root type is checked only after all eight are
 * found.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import cc.zenbefen.theme.material.ZenbefenMaterialChip;

import app.ids.resources.Layouts;
import app.ids.resources.ViewIds;

public final class ChipCardBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final View separatorTop;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView valueText;

    @NonNull
    public final Guideline guideline;

    @NonNull
    public final View separatorBottom;

    @NonNull
    public final ZenbefenMaterialChip chip;

    @NonNull
    public final TextView chipLabel;

    private ChipCardBinding(@NonNull ConstraintLayout rootView, @NonNull TextView titleText,
            @NonNull View separatorTop, @NonNull TextView subtitleText,
            @NonNull TextView valueText, @NonNull Guideline guideline,
            @NonNull View separatorBottom, @NonNull ZenbefenMaterialChip chip,
            @NonNull TextView chipLabel) {
        this.root = rootView;
        this.titleText = titleText;
        this.separatorTop = separatorTop;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
        this.guideline = guideline;
        this.separatorBottom = separatorBottom;
        this.chip = chip;
        this.chipLabel = chipLabel;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ChipCardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout parameters because attachToRoot is false; adding happens
        // below, and attachToParent true with a null parent fails at addView.
        View root = inflater.inflate(Layouts.chipCard, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ChipCardBinding bind(@NonNull View rootView) {
        // Looks up each required child; the first missing one is reported by resource name.
        int id;
        // Each failed lookup stores its ID and breaks out of this block, so lookups stop at the
        // first gap; if both guideline and chip are absent, only guideline is named.
        missingId: {
            TextView titleText = ViewBindings.findChildViewById(rootView, ViewIds.title);
            if (titleText == null) {
                id = ViewIds.title;
                break missingId;
            }

            // Separators are typed as plain View, so any view type with these IDs is accepted;
            // only the typed lookups can fail with ClassCastException.
            View separatorTop = ViewBindings.findChildViewById(rootView, ViewIds.separator);
            if (separatorTop == null) {
                id = ViewIds.separator;
                break missingId;
            }

            // Field names differ from their IDs: subtitleText comes from primaryText, valueText
            // from secondaryText and separatorBottom from bottomSeparator.
            TextView subtitleText = ViewBindings.findChildViewById(rootView, ViewIds.primaryText);
            if (subtitleText == null) {
                id = ViewIds.primaryText;
                break missingId;
            }

            TextView valueText = ViewBindings.findChildViewById(rootView, ViewIds.secondaryText);
            if (valueText == null) {
                id = ViewIds.secondaryText;
                break missingId;
            }

            // The child with this ID must be a Guideline, or the assignment throws
            // ClassCastException.
            Guideline guideline = ViewBindings.findChildViewById(rootView, ViewIds.guideline);
            if (guideline == null) {
                id = ViewIds.guideline;
                break missingId;
            }

            View separatorBottom = ViewBindings.findChildViewById(rootView, ViewIds.bottomSeparator);
            if (separatorBottom == null) {
                id = ViewIds.bottomSeparator;
                break missingId;
            }

            ZenbefenMaterialChip chip = ViewBindings.findChildViewById(rootView, ViewIds.chip);
            if (chip == null) {
                id = ViewIds.chip;
                break missingId;
            }

            TextView chipLabel = ViewBindings.findChildViewById(rootView, ViewIds.chipLabel);
            if (chipLabel == null) {
                id = ViewIds.chipLabel;
                break missingId;
            }

            // Cast only after every lookup succeeded, so a root that is not a ConstraintLayout
            // throws ClassCastException rather than a missing-view error.
            return new ChipCardBinding((ConstraintLayout) rootView, titleText, separatorTop,
                    subtitleText, valueText, guideline, separatorBottom, chip, chipLabel);
        }
        // Reached only through a break, so id holds the ID of the first missing child.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
