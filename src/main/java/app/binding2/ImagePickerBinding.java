/*
 * Binds an image picker layout whose constraint layout root holds a title, an illustration, an
 * image view, a picker layout and a footer. inflate creates the tree and passes the root to bind.
 * bind finds each child by ID in a fixed order, casting as it goes, and stops at the first one
 * missing. The root is exposed twice: through getRoot and through the public contentLayout field.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ids.values.LayoutIds;
import app.ids.values.ViewIds;
import cc.zenbefen.theme.input.ZenbefenPickerLayout;
import cc.zenbefen.theme.material.ZenbefenIconIllustrationView;
import androidx.viewbinding.ViewBindings;

public final class ImagePickerBinding {
    private final ConstraintLayout rootView;

    public final TextView titleView;

    public final ZenbefenIconIllustrationView illustrationView;

    public final ImageView imageView;

    /**
     * The same object that getRoot returns, because bind assigns the root to both.
     */
    public final ConstraintLayout contentLayout;

    public final ZenbefenPickerLayout pickerLayout;

    public final TextView footerView;

    /**
     * Private, so only bind constructs instances, after every lookup has succeeded.
     */
    private ImagePickerBinding(
            ConstraintLayout rootView,
            TextView titleView,
            ZenbefenIconIllustrationView illustrationView,
            ImageView imageView,
            ConstraintLayout contentLayout,
            ZenbefenPickerLayout pickerLayout,
            TextView footerView) {
        this.rootView = rootView;
        this.titleView = titleView;
        this.illustrationView = illustrationView;
        this.imageView = imageView;
        this.contentLayout = contentLayout;
        this.pickerLayout = pickerLayout;
        this.footerView = footerView;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ImagePickerBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attachToRoot false returns the layout root itself, which is what bind
        // needs. A true attachToParent with a null parent fails at addView below.
        View root = inflater.inflate(LayoutIds.imagePicker, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ImagePickerBinding bind(View rootView) {
        // Every child view is required; the first one missing is reported by its resource name.
        int id;
        // id lives outside the labeled block, so after a break it still holds the last ID tried,
        // the one whose view was not found.
        missingId: {
            id = ViewIds.title;
            TextView titleView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            id = ViewIds.illustration;
            ZenbefenIconIllustrationView illustrationView =
                    (ZenbefenIconIllustrationView) ViewBindings.findChildViewById(rootView, id);
            if (illustrationView == null) {
                break missingId;
            }

            id = ViewIds.image;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            // No lookup happens here. The root is cast directly, and this throws
            // ClassCastException if the layout root is not a constraint layout.
            ConstraintLayout contentLayout = (ConstraintLayout) rootView;

            // This is a ViewIds constant, not the LayoutIds constant of the same name that inflate
            // uses.
            id = ViewIds.imagePicker;
            ZenbefenPickerLayout pickerLayout = (ZenbefenPickerLayout) ViewBindings.findChildViewById(rootView, id);
            if (pickerLayout == null) {
                break missingId;
            }

            id = ViewIds.footer;
            TextView footerView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (footerView == null) {
                break missingId;
            }

            // contentLayout fills both the rootView and the contentLayout parameters.
            return new ImagePickerBinding(contentLayout, titleView, illustrationView,
                    imageView, contentLayout, pickerLayout, footerView);
        }
        // Reached only through a break, so id is the first ID that had no matching child.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
