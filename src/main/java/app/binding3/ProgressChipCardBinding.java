/*
 * Wraps a constraint-layout card with a title text, two image views, a circular progress
 * indicator, a chip and a subtitle text, exposing each as a final field. inflate builds it from
 * Layouts.progressChipCard and delegates to bind. bind casts the root first and then resolves the
 * six children one by one; each lookup runs only if the previous one succeeded. The first missing
 * child produces a NullPointerException naming its resource, so a returned binding has every field
 * set and root equal to rootView.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import cc.zenbefen.theme.material.ZenbefenImageView;
import cc.zenbefen.theme.material.ZenbefenMaterialChip;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import res.Ids;
import res.Layouts;

public final class ProgressChipCardBinding {
    /**
     * Same view as rootView; bind supplies the cast root for both.
     */
    public final ConstraintLayout root;

    public final TextView titleText;
    public final ZenbefenImageView imageLeft;
    public final ZenbefenImageView imageRight;
    /**
     * A Material progress indicator, resolved after the two images and before the chip.
     */
    public final CircularProgressIndicator progressIndicator;
    public final ZenbefenMaterialChip chip;
    public final TextView subtitleText;

    private final ConstraintLayout rootView;

    private ProgressChipCardBinding(
            ConstraintLayout rootView,
            ConstraintLayout root,
            TextView titleText,
            ZenbefenImageView imageLeft,
            ZenbefenImageView imageRight,
            CircularProgressIndicator progressIndicator,
            ZenbefenMaterialChip chip,
            TextView subtitleText) {

        this.rootView = rootView;
        this.root = root;
        this.titleText = titleText;
        this.imageLeft = imageLeft;
        this.imageRight = imageRight;
        this.progressIndicator = progressIndicator;
        this.chip = chip;
        this.subtitleText = subtitleText;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ProgressChipCardBinding bind(View view) {
        // Cast before any lookup, so a root that is not a ConstraintLayout fails with
        // ClassCastException even if every child is present.
        ConstraintLayout constraintLayout = (ConstraintLayout) view;
        // Set before each lookup; when one returns null, the throw below names this ID, e.g. if
        // titleText and both images resolve but the indicator does not, the message names
        // Ids.progressIndicator.
        int id;
        id = Ids.titleText;
        TextView titleText = ViewBindings.findChildViewById(view, id);
        if (titleText != null) {
            id = Ids.imageLeft;
            ZenbefenImageView imageLeft = ViewBindings.findChildViewById(view, id);
            if (imageLeft != null) {
                id = Ids.imageRight;
                ZenbefenImageView imageRight = ViewBindings.findChildViewById(view, id);
                if (imageRight != null) {
                    id = Ids.progressIndicator;
                    CircularProgressIndicator progressIndicator = ViewBindings.findChildViewById(
                        view,
                        id);
                    if (progressIndicator != null) {
                        id = Ids.chip;
                        ZenbefenMaterialChip chip = ViewBindings.findChildViewById(view, id);
                        if (chip != null) {
                            id = Ids.subtitleText;
                            TextView subtitleText = ViewBindings.findChildViewById(view, id);
                            if (subtitleText != null) {
                                // Reached only after all six children were found; the cast root is
                                // passed as both rootView and root.
                                return new ProgressChipCardBinding(
                                    constraintLayout,
                                    constraintLayout,
                                    titleText,
                                    imageLeft,
                                    imageRight,
                                    progressIndicator,
                                    chip,
                                    subtitleText);
                            }
                        }
                    }
                }
            }
        }

        // Converts the failing ID to its resource name for the message.
        throw new NullPointerException("Missing required view with ID: "
                .concat(view.getResources().getResourceName(id)));
    }

    public static ProgressChipCardBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent) {

        // Inflated without attaching so parent supplies layout parameters; the branch below
        // attaches on request and then needs a non-null parent.
        View root = inflater.inflate(Layouts.progressChipCard, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }
}
