/*
 * Wraps a layout whose root view is itself the chip, so there are no children to look up. inflate
 * builds it from Layouts.chip, optionally attaches it, and bind checks for null before casting the
 * root.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cc.zenbefen.theme.material.ZenbefenMaterialChip;

import res.Layouts;

public final class ChipBinding {
    private final ZenbefenMaterialChip root;

    private ChipBinding(ZenbefenMaterialChip chip) {

        this.root = chip;
    }

    public ZenbefenMaterialChip getRoot() {
        return root;
    }

    public static ChipBinding bind(View view) {
        // A null view is rejected with a NullPointerException whose message is "rootView"; a
        // non-null view of another type fails on the cast with ClassCastException.
        if (view == null) {
            throw new NullPointerException("rootView");
        }
        return new ChipBinding((ZenbefenMaterialChip) view);
    }

    public static ChipBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent) {

        View root = inflater.inflate(Layouts.chip, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }
}
