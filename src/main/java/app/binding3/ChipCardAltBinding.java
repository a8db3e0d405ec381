/*
 * Wraps a constraint-layout card with a title text, two image views, a chip and a subtitle text,
 * each exposed as a final field. inflate builds it from Layouts.chipCardAlt and delegates to bind,
 * which casts the root first and then resolves the five children in order. A missing child ends
 * bind with a NullPointerException naming that child's resource; otherwise every field is set, and
 * root and rootView are the same object.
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

public final class ChipCardAltBinding {
    /**
     * Same instance as rootView; both come from the single cast in bind.
     */
    public final ConstraintLayout root;

    public final TextView titleText;
    public final ZenbefenImageView imageLeft;
    public final ZenbefenImageView imageRight;
    public final ZenbefenMaterialChip chip;
    public final TextView subtitleText;

    private final ConstraintLayout rootView;

    private ChipCardAltBinding(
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

    public static ChipCardAltBinding bind(View view) {
        // Cast before any lookup, so a root of the wrong type fails with ClassCastException even
        // when all children exist.
        ConstraintLayout constraintLayout = (ConstraintLayout) view;
        // Updated before each lookup; on the first null result the throw below uses it, e.g. a
        // missing chip leaves id at Ids.chip.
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
                            // The cast root is passed twice, filling both rootView and the public
                            // root field.
                            return new ChipCardAltBinding(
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

        // Reached only if one of the five lookups returned null.
        throw new NullPointerException("Missing required view with ID: "
                .concat(view.getResources().getResourceName(id)));
    }

    public static ChipCardAltBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent) {

        // Inflated without attaching so parent supplies layout parameters; the explicit attach
        // below runs only on request and then needs a non-null parent.
        View root = inflater.inflate(Layouts.chipCardAlt, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }
}
