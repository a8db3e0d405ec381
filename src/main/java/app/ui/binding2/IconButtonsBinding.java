/*
 * Binds the icon-and-buttons layout, whose root is a ScrollView, to typed fields for two buttons,
 * an icon illustration, a spacer, a title and a caption. inflate creates the hierarchy from
 * LayoutIds.iconButtons and calls bind. bind finds seven children in order and throws on the first
 * one missing. getRoot returns the cast ScrollView. No other field holds the root.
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

public final class IconButtonsBinding {
    /**
     * Holds the view found under ViewIds.additionalButton.
     */
    public final Button button;
    /**
     * Holds the view found under ViewIds.actionButton.
     */
    public final Button secondaryButton;
    public final ZenbefenIconIllustrationView iconView;
    private final ScrollView rootView;
    public final ConstraintLayout contentLayout;
    public final Space space;
    public final TextView titleView;
    public final TextView captionView;

    private IconButtonsBinding(ScrollView rootView, Button button, Button secondaryButton, ZenbefenIconIllustrationView iconView, ConstraintLayout contentLayout, Space space, TextView titleView, TextView captionView) {
        this.rootView = rootView;
        this.button = button;
        this.secondaryButton = secondaryButton;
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
     * Inflates with attachToRoot false so that root is the layout itself, then adds it by hand.
     * parent must be non-null when attachToParent is true.
     */
    public static IconButtonsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.iconButtons, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run from additionalButton to caption, and id tracks the current one so the exception
     * names the first absent view. For example, if only caption is missing, the six earlier
     * lookups pass and the message names ViewIds.caption.
     */
    public static IconButtonsBinding bind(View rootView) {
        int id;
        missingId:
        {
            id = ViewIds.additionalButton;
            Button button = ViewBindings.findChildViewById(rootView, id);
            if (button != null) {
                id = ViewIds.actionButton;
                Button secondaryButton = ViewBindings.findChildViewById(rootView, id);
                if (secondaryButton != null) {
                    id = ViewIds.illustration;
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
                                        // The root is cast only here, after every child has been
                                        // found. So a root that is not a ScrollView throws
                                        // ClassCastException only when all seven children are
                                        // present.
                                        return new IconButtonsBinding((ScrollView) rootView, button, secondaryButton, iconView, contentLayout, space, titleView, captionView);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            break missingId;
        }
        // The resource name of the id left by the failed lookup becomes part of the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
