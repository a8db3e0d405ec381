/*
 * Binds the full panel layout to public final fields. The layout has a ConstraintLayout root
 * holding two material buttons, an icon, fourteen colour circle buttons, a text input, four text
 * views, two sliders, a barrier, a group and two plain views. inflate builds the layout against
 * parent without attaching, optionally adds it, and hands the new root to bind. bind looks up
 * every child in a fixed order inside a labelled block and calls the private constructor only when
 * all of them are present. The first missing view breaks out of the block, and an exception names
 * its resource.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import cc.zenbefen.theme.input.ZenbefenTextInputLayout;
import cc.zenbefen.theme.material.ZenbefenColorCircleButton;
import cc.zenbefen.theme.material.ZenbefenMaterialButton;
import cc.zenbefen.theme.material.ZenbefenMaterialIconView;

import app.resources5.LayoutIds;
import app.resources5.ViewIds;

import com.google.android.material.slider.Slider;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FullPanelBinding implements ViewBinding {
    /**
     * Plain View with no cast, so any view type under ViewIds.background is accepted; bind looks
     * this one up first.
     */
    public final View background;

    /**
     * Barrier is a ConstraintLayout helper, but it must still exist in the layout or bind throws.
     */
    public final Barrier barrier;

    /**
     * Must be a ZenbefenMaterialButton under ViewIds.primaryButton, or bind fails with
     * ClassCastException.
     */
    public final ZenbefenMaterialButton primaryButton;

    public final ZenbefenMaterialIconView iconView;

    /**
     * colorButton1 to colorButton14 are separate fields, each bound from its own ViewIds entry in
     * numeric order; adding or removing one means changing the fields, the constructor parameters
     * and bind together.
     */
    public final ZenbefenColorCircleButton colorButton1;

    public final ZenbefenColorCircleButton colorButton2;

    public final ZenbefenColorCircleButton colorButton3;

    public final ZenbefenColorCircleButton colorButton4;

    public final ZenbefenColorCircleButton colorButton5;

    public final ZenbefenColorCircleButton colorButton6;

    public final ZenbefenColorCircleButton colorButton7;

    public final ZenbefenColorCircleButton colorButton8;

    public final ZenbefenColorCircleButton colorButton9;

    public final ZenbefenColorCircleButton colorButton10;

    public final ZenbefenColorCircleButton colorButton11;

    public final ZenbefenColorCircleButton colorButton12;

    public final ZenbefenColorCircleButton colorButton13;

    public final ZenbefenColorCircleButton colorButton14;

    /**
     * Same type as primaryButton, bound from ViewIds.secondaryButton after the last colour button.
     */
    public final ZenbefenMaterialButton secondaryButton;

    /**
     * Like background, kept as a plain View with no cast.
     */
    public final View divider;

    /**
     * ConstraintLayout Group that sets the visibility of the views it references; bind requires it
     * like any other child.
     */
    public final Group group;

    public final ZenbefenTextInputLayout inputLayout;

    /**
     * text1 to text4 are plain TextViews bound from ViewIds.text1 to ViewIds.text4.
     */
    public final TextView text1;

    public final TextView text2;

    public final TextView text3;

    public final TextView text4;

    /**
     * Same object as rootView; bind casts the root rather than looking it up, so this one can
     * never be missing.
     */
    public final ConstraintLayout rootLayout;

    /**
     * Bound from ViewIds.slider1, not from the ViewIds.slider id used by SliderTextBinding and
     * ValueSliderBinding.
     */
    public final Slider slider;

    /**
     * Looked up last, so a layout without it fails only after every other view has been found.
     */
    public final Slider slider2;

    /**
     * The view passed to bind, not a child of it; returned by getRoot.
     */
    private final ConstraintLayout rootView;

    private FullPanelBinding(ConstraintLayout rootView, View background,
                             Barrier barrier, ZenbefenMaterialButton primaryButton,
                             ZenbefenMaterialIconView iconView,
                             ZenbefenColorCircleButton colorButton1,
                             ZenbefenColorCircleButton colorButton2,
                             ZenbefenColorCircleButton colorButton3,
                             ZenbefenColorCircleButton colorButton4,
                             ZenbefenColorCircleButton colorButton5,
                             ZenbefenColorCircleButton colorButton6,
                             ZenbefenColorCircleButton colorButton7,
                             ZenbefenColorCircleButton colorButton8,
                             ZenbefenColorCircleButton colorButton9,
                             ZenbefenColorCircleButton colorButton10,
                             ZenbefenColorCircleButton colorButton11,
                             ZenbefenColorCircleButton colorButton12,
                             ZenbefenColorCircleButton colorButton13,
                             ZenbefenColorCircleButton colorButton14,
                             ZenbefenMaterialButton secondaryButton, View divider,
                             Group group, ZenbefenTextInputLayout inputLayout,
                             TextView text1, TextView text2,
                             TextView text3, TextView text4,
                             ConstraintLayout rootLayout, Slider slider,
                             Slider slider2) {
        // bind is the only caller and reaches this point only after every lookup returned
        // non-null.
        this.rootView = rootView;
        this.background = background;
        this.barrier = barrier;
        this.primaryButton = primaryButton;
        this.iconView = iconView;
        this.colorButton1 = colorButton1;
        this.colorButton2 = colorButton2;
        this.colorButton3 = colorButton3;
        this.colorButton4 = colorButton4;
        this.colorButton5 = colorButton5;
        this.colorButton6 = colorButton6;
        this.colorButton7 = colorButton7;
        this.colorButton8 = colorButton8;
        this.colorButton9 = colorButton9;
        this.colorButton10 = colorButton10;
        this.colorButton11 = colorButton11;
        this.colorButton12 = colorButton12;
        this.colorButton13 = colorButton13;
        this.colorButton14 = colorButton14;
        this.secondaryButton = secondaryButton;
        this.divider = divider;
        this.group = group;
        this.inputLayout = inputLayout;
        this.text1 = text1;
        this.text2 = text2;
        this.text3 = text3;
        this.text4 = text4;
        this.rootLayout = rootLayout;
        this.slider = slider;
        this.slider2 = slider2;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static FullPanelBinding bind(View rootView) {
        // Holds the id of the lookup in progress; after the block it is read only when a view was
        // missing.
        int id;
        // break missingId skips the return at the end of the block and falls through to the
        // exception below. Each step assigns id before its lookup, so the message names the right
        // view. Example: if ViewIds.colorButton3 is absent, id still holds ViewIds.colorButton3 at
        // the break, and its resource name ends up in the exception.
        missingId: {
            id = ViewIds.background;
            // ViewBindings.findChildViewById searches the views below rootView, not rootView
            // itself, and returns null when nothing matches.
            View background = ViewBindings.findChildViewById(rootView, id);
            if (background == null) {
                break missingId;
            }

            id = ViewIds.barrier;
            // The cast runs before the null check: null casts without error, but a view of another
            // type throws ClassCastException instead of the missing-view exception.
            Barrier barrier = (Barrier) ViewBindings.findChildViewById(rootView, id);
            if (barrier == null) {
                break missingId;
            }

            id = ViewIds.primaryButton;
            ZenbefenMaterialButton primaryButton = (ZenbefenMaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (primaryButton == null) {
                break missingId;
            }

            id = ViewIds.iconView;
            ZenbefenMaterialIconView iconView = (ZenbefenMaterialIconView) ViewBindings.findChildViewById(rootView, id);
            if (iconView == null) {
                break missingId;
            }

            // The colour buttons are checked from 1 to 14; the first absent one stops the search,
            // so any later gaps go unreported until it is added.
            id = ViewIds.colorButton1;
            ZenbefenColorCircleButton colorButton1 = (ZenbefenColorCircleButton) ViewBindings.findChildViewById(rootView, id);
            if (colorButton1 == null) {
                break missingId;
            }

            id = ViewIds.colorButton2;
            ZenbefenColorCircleButton colorButton2 = (ZenbefenColorCircleButton) ViewBindings.findChildViewById(rootView, id);
            if (colorButton2 == null) {
                break missingId;
            }

            id = ViewIds.colorButton3;
            ZenbefenColorCircleButton colorButton3 = (ZenbefenColorCircleButton) ViewBindings.findChildViewById(rootView, id);
            if (colorButton3 == null) {
                break missingId;
            }

            id = ViewIds.colorButton4;
            ZenbefenColorCircleButton colorButton4 = (ZenbefenColorCircleButton) ViewBindings.findChildViewById(rootView, id);
            if (colorButton4 == null) {
                break missingId;
            }

            id = ViewIds.colorButton5;
            ZenbefenColorCircleButton colorButton5 = (ZenbefenColorCircleButton) ViewBindings.findChildViewById(rootView, id);
            if (colorButton5 == null) {
                break missingId;
            }

            id = ViewIds.colorButton6;
            ZenbefenColorCircleButton colorButton6 = (ZenbefenColorCircleButton) ViewBindings.findChildViewById(rootView, id);
            if (colorButton6 == null) {
                break missingId;
            }

            id = ViewIds.colorButton7;
            ZenbefenColorCircleButton colorButton7 = (ZenbefenColorCircleButton) ViewBindings.findChildViewById(rootView, id);
            if (colorButton7 == null) {
                break missingId;
            }

            id = ViewIds.colorButton8;
            ZenbefenColorCircleButton colorButton8 = (ZenbefenColorCircleButton) ViewBindings.findChildViewById(rootView, id);
            if (colorButton8 == null) {
                break missingId;
            }

            id = ViewIds.colorButton9;
            ZenbefenColorCircleButton colorButton9 = (ZenbefenColorCircleButton) ViewBindings.findChildViewById(rootView, id);
            if (colorButton9 == null) {
                break missingId;
            }

            id = ViewIds.colorButton10;
            ZenbefenColorCircleButton colorButton10 = (ZenbefenColorCircleButton) ViewBindings.findChildViewById(rootView, id);
            if (colorButton10 == null) {
                break missingId;
            }

            id = ViewIds.colorButton11;
            ZenbefenColorCircleButton colorButton11 = (ZenbefenColorCircleButton) ViewBindings.findChildViewById(rootView, id);
            if (colorButton11 == null) {
                break missingId;
            }

            id = ViewIds.colorButton12;
            ZenbefenColorCircleButton colorButton12 = (ZenbefenColorCircleButton) ViewBindings.findChildViewById(rootView, id);
            if (colorButton12 == null) {
                break missingId;
            }

            id = ViewIds.colorButton13;
            ZenbefenColorCircleButton colorButton13 = (ZenbefenColorCircleButton) ViewBindings.findChildViewById(rootView, id);
            if (colorButton13 == null) {
                break missingId;
            }

            id = ViewIds.colorButton14;
            ZenbefenColorCircleButton colorButton14 = (ZenbefenColorCircleButton) ViewBindings.findChildViewById(rootView, id);
            if (colorButton14 == null) {
                break missingId;
            }

            id = ViewIds.secondaryButton;
            ZenbefenMaterialButton secondaryButton = (ZenbefenMaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (secondaryButton == null) {
                break missingId;
            }

            // No cast, so this view only has to exist.
            id = ViewIds.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = ViewIds.group;
            Group group = (Group) ViewBindings.findChildViewById(rootView, id);
            if (group == null) {
                break missingId;
            }

            id = ViewIds.inputLayout;
            ZenbefenTextInputLayout inputLayout = (ZenbefenTextInputLayout) ViewBindings.findChildViewById(rootView, id);
            if (inputLayout == null) {
                break missingId;
            }

            id = ViewIds.text1;
            TextView text1 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (text1 == null) {
                break missingId;
            }

            id = ViewIds.text2;
            TextView text2 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (text2 == null) {
                break missingId;
            }

            id = ViewIds.text3;
            TextView text3 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (text3 == null) {
                break missingId;
            }

            id = ViewIds.text4;
            TextView text4 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (text4 == null) {
                break missingId;
            }

            // Taken from the root itself, so no id is set and nothing can be missing here; a root
            // that is not a ConstraintLayout throws ClassCastException.
            ConstraintLayout rootLayout = (ConstraintLayout) rootView;

            // The first slider uses ViewIds.slider1, and the field is named slider.
            id = ViewIds.slider1;
            Slider slider = (Slider) ViewBindings.findChildViewById(rootView, id);
            if (slider == null) {
                break missingId;
            }

            id = ViewIds.slider2;
            Slider slider2 = (Slider) ViewBindings.findChildViewById(rootView, id);
            if (slider2 == null) {
                break missingId;
            }

            // Reached only when every lookup succeeded; rootView is cast again for the private
            // root, and rootLayout is the same object.
            return new FullPanelBinding((ConstraintLayout) rootView, background, barrier, primaryButton, iconView,
                    colorButton1, colorButton2, colorButton3, colorButton4, colorButton5, colorButton6, colorButton7,
                    colorButton8, colorButton9, colorButton10, colorButton11, colorButton12, colorButton13,
                    colorButton14, secondaryButton, divider, group, inputLayout, text1, text2, text3, text4,
                    rootLayout, slider, slider2);
        }
        // getResourceName returns the full package:type/entry name of the missing id for the
        // message; an id the resources do not know makes this call throw
        // Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view is reported as NullPointerException even though nothing null was
        // dereferenced, so a caller catching this failure must catch that type.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static FullPanelBinding inflate(LayoutInflater inflater,
                                           ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach set to false lets the inflater take layout parameters from
        // parent without adding the view; parent may be null when attachToParent is false.
        View root = inflater.inflate(LayoutIds.fullPanel, parent, false);
        // Adding the view by hand keeps bind working on the inflated root in both cases, because
        // inflating with attach set to true would return parent instead.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
