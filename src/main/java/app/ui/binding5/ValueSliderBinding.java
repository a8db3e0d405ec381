/*
 * Binds a layout with a barrier, a title, a slider, a switch and two text views to public fields.
 * inflate adds the layout into parent and then binds parent, so every child is found beneath
 * parent. bind looks the views up in a fixed order and throws an exception naming the first one
 * that is absent.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;

import cc.zenbefen.theme.material.ZenbefenMaterialTextView;
import cc.zenbefen.theme.material.ZenbefenSwitch;

import app.resources5.LayoutIds;
import app.resources5.ViewIds;

import com.google.android.material.slider.Slider;

import androidx.viewbinding.ViewBindings;

public final class ValueSliderBinding {
    private final View rootView;

    public final Barrier barrier;

    /**
     * Holds the view found under ViewIds.title; the constructor names it title and stores it as
     * label.
     */
    public final ZenbefenMaterialTextView label;

    public final Slider slider;

    public final ZenbefenSwitch toggle;

    /**
     * Holds the view found under ViewIds.label, the id SwitchTextBinding binds to its title field.
     */
    public final TextView value;

    /**
     * Bound from ViewIds.valueLabel, the id SliderTextBinding binds to its valueText field.
     */
    public final TextView unitText;

    private ValueSliderBinding(View rootView, Barrier barrier,
                               ZenbefenMaterialTextView title, Slider slider,
                               ZenbefenSwitch toggle, TextView valueText,
                               TextView unitText) {
        this.rootView = rootView;
        this.barrier = barrier;
        this.label = title;
        this.slider = slider;
        this.toggle = toggle;
        this.value = valueText;
        this.unitText = unitText;
    }

    public static ValueSliderBinding bind(View rootView) {
        int id;
        // Each step sets id before its lookup, so a null result that breaks out of this block
        // leaves the missing view's id for the message. Example: with the switch absent, id holds
        // ViewIds.toggle at the break.
        missingId: {
            id = ViewIds.barrier;
            Barrier barrier = (Barrier) ViewBindings.findChildViewById(rootView, id);
            if (barrier == null) {
                break missingId;
            }

            id = ViewIds.title;
            ZenbefenMaterialTextView title = (ZenbefenMaterialTextView) ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = ViewIds.slider;
            Slider slider = (Slider) ViewBindings.findChildViewById(rootView, id);
            if (slider == null) {
                break missingId;
            }

            id = ViewIds.toggle;
            // A view of another type under ViewIds.toggle throws ClassCastException here, not the
            // missing-view exception.
            ZenbefenSwitch toggle = (ZenbefenSwitch) ViewBindings.findChildViewById(rootView, id);
            if (toggle == null) {
                break missingId;
            }

            id = ViewIds.label;
            TextView valueText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (valueText == null) {
                break missingId;
            }

            id = ViewIds.valueLabel;
            TextView unitText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (unitText == null) {
                break missingId;
            }

            return new ValueSliderBinding(rootView, barrier, title, slider, toggle, valueText, unitText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ValueSliderBinding inflate(LayoutInflater inflater,
                                             ViewGroup parent) {
        // parent must be non-null because the layout is inflated into it and parent is then passed
        // to bind.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(LayoutIds.valueSlider, parent);
        return bind(parent);
    }
}
