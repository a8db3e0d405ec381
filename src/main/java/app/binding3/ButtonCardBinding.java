/*
 * Wraps a constraint-layout card that holds an image button, three text views and two image views,
 * exposing each as a final field along with the root itself. inflate builds it from
 * Layouts.buttonCard, optionally attaches it, and calls bind. bind finds the button first, then
 * casts the root, then resolves the remaining five children in order, returning a binding only
 * when all are present. The field names differ from the IDs they are read from, so the mapping in
 * bind decides which on-screen view each field refers to.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import cc.zenbefen.theme.material.ZenbefenImageButton;
import cc.zenbefen.theme.material.ZenbefenImageView;

import res.Ids;
import res.Layouts;

public final class ButtonCardBinding {
    public final ZenbefenImageButton button;
    /**
     * Same object as rootView; bind passes the cast root for both.
     */
    public final ConstraintLayout root;

    public final TextView titleText;
    public final TextView subtitleText;
    public final ZenbefenImageView imageLeft;
    public final ZenbefenImageView imageRight;
    public final TextView footerText;

    private final ConstraintLayout rootView;

    private ButtonCardBinding(
            ConstraintLayout rootView,
            ZenbefenImageButton button,
            ConstraintLayout root,
            TextView titleText,
            TextView subtitleText,
            ZenbefenImageView imageLeft,
            ZenbefenImageView imageRight,
            TextView footerText) {

        this.rootView = rootView;
        this.button = button;
        this.root = root;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.imageLeft = imageLeft;
        this.imageRight = imageRight;
        this.footerText = footerText;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ButtonCardBinding bind(View view) {
        // Holds the ID of the current lookup; if a lookup returns null, this value is what the
        // exception message names.
        int id;
        id = Ids.button;
        ZenbefenImageButton button = ViewBindings.findChildViewById(view, id);
        if (button != null) {
            // The cast happens after the button is found but before the other lookups, so a
            // non-ConstraintLayout root with a button fails with ClassCastException, while one
            // without a button fails with the missing-view message.
            ConstraintLayout constraintLayout = (ConstraintLayout) view;
            // titleText is read from Ids.headerText.
            id = Ids.headerText;
            TextView titleText = ViewBindings.findChildViewById(view, id);
            if (titleText != null) {
                // subtitleText is read from Ids.titleText.
                id = Ids.titleText;
                TextView subtitleText = ViewBindings.findChildViewById(view, id);
                if (subtitleText != null) {
                    id = Ids.imageLeft;
                    ZenbefenImageView imageLeft = ViewBindings.findChildViewById(view, id);
                    if (imageLeft != null) {
                        id = Ids.imageRight;
                        ZenbefenImageView imageRight = ViewBindings.findChildViewById(view, id);
                        if (imageRight != null) {
                            // footerText is read from Ids.subtitleText.
                            id = Ids.subtitleText;
                            TextView footerText = ViewBindings.findChildViewById(view, id);
                            if (footerText != null) {
                                // The cast root fills both rootView and the public root field.
                                return new ButtonCardBinding(
                                    constraintLayout,
                                    button,
                                    constraintLayout,
                                    titleText,
                                    subtitleText,
                                    imageLeft,
                                    imageRight,
                                    footerText);
                            }
                        }
                    }
                }
            }
        }

        throw new NullPointerException("Missing required view with ID: "
                .concat(view.getResources().getResourceName(id)));
    }

    public static ButtonCardBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent) {

        // Inflated detached so parent only supplies layout parameters; attaching is done below
        // when requested, which needs a non-null parent.
        View root = inflater.inflate(Layouts.buttonCard, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }
}
