/*
 * Wraps a constraint-layout card holding a title text, left and right images, a chip and a
 * subtitle text, all as final fields. inflate builds the tree from Layouts.chipCard and passes it
 * to bind. bind casts the root up front, then resolves the children in a fixed order, returning a
 * binding only when all five are found. Otherwise it throws a NullPointerException naming the
 * resource of the first child it could not find.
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

import res.Ids;
import res.Layouts;

public final class ChipCardBinding {
    /**
     * Refers to the same view as rootView.
     */
    public final ConstraintLayout root;

    public final TextView titleText;
    public final ZenbefenImageView imageLeft;
    public final ZenbefenImageView imageRight;
    public final ZenbefenMaterialChip chip;
    public final TextView subtitleText;

    private final ConstraintLayout rootView;

    private ChipCardBinding(
            ConstraintLayout rootView,
            ConstraintLayout root,
            TextView titleText,
            ZenbefenImageView imageLeft,
            ZenbefenImageView imageRight,
            ZenbefenMaterialChip chip,
            TextView subtitleText) {

        this.rootView = rootView;
        this.root = root;
        this.titleText = titleText;
        this.imageLeft = imageLeft;
        this.imageRight = imageRight;
        this.chip = chip;
        this.subtitleText = subtitleText;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ChipCardBinding bind(View view) {
        // The cast comes before the lookups, so a wrong root type fails with ClassCastException
        // regardless of which children are present.
        ConstraintLayout constraintLayout = (ConstraintLayout) view;
        // Carries the ID of the lookup in progress so the exception names the child that was
        // missing; e.g. if only subtitleText is absent, id ends as Ids.subtitleText.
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
                    id = Ids.chip;
                    ZenbefenMaterialChip chip = ViewBindings.findChildViewById(view, id);
                    if (chip != null) {
                        id = Ids.subtitleText;
                        TextView subtitleText = ViewBindings.findChildViewById(view, id);
                        if (subtitleText != null) {
                            // Only reached once all five lookups succeeded; the root fills both
                            // rootView and root.
                            return new ChipCardBinding(
                                constraintLayout,
                                constraintLayout,
                                titleText,
                                imageLeft,
                                imageRight,
                                chip,
                                subtitleText);
                        }
                    }
                }
            }
        }

        throw new NullPointerException("Missing required view with ID: "
                .concat(view.getResources().getResourceName(id)));
    }

    public static ChipCardBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent) {

        // Inflated detached so parent only supplies layout parameters, then attached below when
        // requested; parent must be non-null in that case.
        View root = inflater.inflate(Layouts.chipCard, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }
}
