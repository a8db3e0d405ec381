/*
 * Binds a progress layout whose ConstraintLayout root holds an image, a circular progress
 * indicator, and primary and secondary buttons. bind casts the root first, then looks up the four
 * children by id in order and returns a binding only if all of them exist. inflate inflates the
 * progress layout and passes its root to bind.
 */
package app.ui.binding6;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import app.res.ids3.LayoutIds;
import res.Layouts;

public final class ProgressBinding {
    /**
     * Same view as contentLayout; both come from the single cast of the root.
     */
    private final ConstraintLayout rootView;
    public final ConstraintLayout contentLayout;
    public final Button primaryButton;
    public final ImageView image;
    public final CircularProgressIndicator progressIndicator;
    public final Button secondaryButton;

    private ProgressBinding(ConstraintLayout rootView, ConstraintLayout contentLayout, Button primaryButton,
            ImageView image, CircularProgressIndicator progressIndicator, Button secondaryButton) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.primaryButton = primaryButton;
        this.image = image;
        this.progressIndicator = progressIndicator;
        this.secondaryButton = secondaryButton;
    }

    public static ProgressBinding bind(View rootView) {
        // The root is cast before any lookup, so a root of the wrong type throws
        // ClassCastException even when every child would be found.
        ConstraintLayout contentLayout = (ConstraintLayout) rootView;
        int id = LayoutIds.primaryButton;
        Button primaryButton = (Button) ViewBindings.findChildViewById(rootView, id);
        if (primaryButton != null) {
            id = LayoutIds.image;
            ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (image != null) {
                id = LayoutIds.progressIndicator;
                CircularProgressIndicator progressIndicator = (CircularProgressIndicator) ViewBindings.findChildViewById(rootView, id);
                if (progressIndicator != null) {
                    id = LayoutIds.secondaryButton;
                    Button secondaryButton = (Button) ViewBindings.findChildViewById(rootView, id);
                    if (secondaryButton != null) {
                        return new ProgressBinding((ConstraintLayout) rootView, contentLayout, primaryButton,
                                image, progressIndicator, secondaryButton);
                    }
                }
            }
        }
        // id holds the id of the failed lookup, for example LayoutIds.progressIndicator when the
        // button and image were found but the indicator was not.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static ProgressBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // With attachToParent false, parent may be null. When it is true, addView adds the already
        // inflated root exactly once.
        View root = inflater.inflate(Layouts.progress, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public ConstraintLayout getRootView() {
        return rootView;
    }
}
