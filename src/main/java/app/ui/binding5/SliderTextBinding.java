/*
 * Binds a layout with a barrier, a title text, a slider and a value text to public fields. inflate
 * adds the layout directly into parent and then binds parent, so the children are found beneath
 * parent. bind stops at the first missing view and throws an exception that names it.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;

import cc.zenbefen.theme.material.ZenbefenMaterialTextView;

import app.resources5.LayoutIds;
import app.resources5.ViewIds;

import com.google.android.material.slider.Slider;

import androidx.viewbinding.ViewBindings;

public final class SliderTextBinding {
    private final View rootView;

    public final Barrier barrier;

    /**
     * Holds the view found under ViewIds.title; the constructor takes it as title and stores it as
     * label.
     */
    public final ZenbefenMaterialTextView label;

    public final Slider slider;

    /**
     * Bound from ViewIds.valueLabel; ValueSliderBinding binds the same id to its unitText field.
     */
    public final TextView valueText;

    private SliderTextBinding(View rootView, Barrier barrier,
                              ZenbefenMaterialTextView title, Slider slider,
                              TextView valueText) {
        this.rootView = rootView;
        this.barrier = barrier;
        this.label = title;
        this.slider = slider;
        this.valueText = valueText;
    }

    public static SliderTextBinding bind(View rootView) {
        int id;
        // id is set before each lookup so a failed lookup that breaks here leaves the missing
        // view's id for the message.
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
            // Uses ViewIds.slider; a view of another type under that id throws ClassCastException
            // rather than the missing-view exception.
            Slider slider = (Slider) ViewBindings.findChildViewById(rootView, id);
            if (slider == null) {
                break missingId;
            }

            id = ViewIds.valueLabel;
            TextView valueText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (valueText == null) {
                break missingId;
            }

            return new SliderTextBinding(rootView, barrier, title, slider, valueText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static SliderTextBinding inflate(LayoutInflater inflater,
                                            ViewGroup parent) {
        // parent must be non-null since the layout is inflated into it and parent is what gets
        // bound.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(LayoutIds.sliderText, parent);
        return bind(parent);
    }
}
