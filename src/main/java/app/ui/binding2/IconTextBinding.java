/*
 * Binds the icon-with-text layout from LayoutIds.iconText: a ScrollView root holding one button,
 * an icon illustration, a spacer, a title and a caption. inflate creates and optionally attaches
 * the hierarchy, then calls bind. bind finds six children by id in order. It builds the binding
 * only when all six are present; otherwise it throws with the name of the first missing id. The
 * constructor is private, so bind is the only way to create an instance.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cc.zenbefen.theme.material.ZenbefenIconIllustrationView;

import app.provisioning2.LayoutIds;
import app.provisioning2.ViewIds;
import androidx.viewbinding.ViewBindings;

public final class IconTextBinding {
    /**
     * Holds the view found under ViewIds.actionButton.
     */
    public final Button button;
    public final ZenbefenIconIllustrationView iconView;
    private final ScrollView rootView;
    public final ConstraintLayout contentLayout;
    public final Space space;
    public final TextView titleView;
    public final TextView captionView;

    private IconTextBinding(ScrollView rootView, Button button, ZenbefenIconIllustrationView iconView, ConstraintLayout contentLayout, Space space, TextView titleView, TextView captionView) {
        this.rootView = rootView;
        this.button = button;
        this.iconView = iconView;
        this.contentLayout = contentLayout;
        this.space = space;
        this.titleView = titleView;
        this.captionView = captionView;
    }

    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * attachToRoot false makes inflate return the layout root for bind. With attachToParent true,
     * parent must be non-null for addView.
     */
    public static IconTextBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.iconText, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * id is overwritten before each lookup. On a null, control drops to the break with id naming
     * that view. For example, if only title is missing, the message names ViewIds.title and the
     * caption lookup never runs.
     */
    public static IconTextBinding bind(View rootView) {
        int id;
        missingId:
        {
            id = ViewIds.actionButton;
            Button button = ViewBindings.findChildViewById(rootView, id);
            if (button != null) {
                id = ViewIds.illustration;
                // The view under the illustration id is bound as a ZenbefenIconIllustrationView.
                ZenbefenIconIllustrationView iconView = ViewBindings.findChildViewById(rootView, id);
                if (iconView != null) {
                    id = ViewIds.contentLayout;
                    ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
                    if (contentLayout != null) {
                        id = ViewIds.space;
                        Space space = ViewBindings.findChildViewById(rootView, id);
                        if (space != null) {
                            id = ViewIds.title;
                            TextView titleView = ViewBindings.findChildViewById(rootView, id);
                            if (titleView != null) {
                                id = ViewIds.caption;
                                TextView captionView = ViewBindings.findChildViewById(rootView, id);
                                if (captionView != null) {
                                    // Casting the root last means a root that is not a ScrollView
                                    // fails only after all six children are found.
                                    return new IconTextBinding((ScrollView) rootView, button, iconView, contentLayout, space, titleView, captionView);
                                }
                            }
                        }
                    }
                }
            }
            break missingId;
        }
        // Builds the message from the resource name of the failed id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
