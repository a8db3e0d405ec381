/*
 * Wraps a constraint layout holding two image views, exposed as imageLeft and imageRight. inflate
 * builds the tree from Layouts.twoImage, optionally attaches it and calls bind. bind resolves both
 * images, then casts the root and builds the binding; a missing image throws a
 * NullPointerException naming that image's resource.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import cc.zenbefen.theme.material.ZenbefenImageView;

import res.Ids;
import res.Layouts;

public final class TwoImageBinding {
    public final ZenbefenImageView imageLeft;
    public final ZenbefenImageView imageRight;
    private final ConstraintLayout root;

    private TwoImageBinding(
            ConstraintLayout root,
            ZenbefenImageView imageLeft,
            ZenbefenImageView imageRight) {

        this.root = root;
        this.imageLeft = imageLeft;
        this.imageRight = imageRight;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    public static TwoImageBinding bind(View view) {
        int id;
        // imageLeft is read from Ids.imageStart and imageRight from Ids.imageEnd.
        id = Ids.imageStart;
        ZenbefenImageView imageLeft = ViewBindings.findChildViewById(view, id);
        if (imageLeft != null) {
            id = Ids.imageEnd;
            ZenbefenImageView imageRight = ViewBindings.findChildViewById(view, id);
            if (imageRight != null) {
                // The cast runs only after both images are found, so a missing image is reported
                // before a wrong root type would be.
                return new TwoImageBinding((ConstraintLayout) view, imageLeft, imageRight);
            }
        }

        throw new NullPointerException("Missing required view with ID: "
                .concat(view.getResources().getResourceName(id)));
    }

    public static TwoImageBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent) {

        // Inflated detached so parent supplies layout parameters; attaching below happens only on
        // request and requires a non-null parent.
        View root = inflater.inflate(Layouts.twoImage, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }
}
