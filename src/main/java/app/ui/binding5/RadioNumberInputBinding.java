/*
 * Binds a layout made of a barrier, a radio button, two number inputs and two labels to public
 * fields. inflate adds the layout straight into parent and then binds parent itself, so parent
 * becomes the view that bind searches. bind stops at the first missing view and throws an
 * exception naming its resource. Field order in bind fixes which missing view gets reported when
 * several are absent.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;

import cc.zenbefen.theme.input.ZenbefenNumberInputLayout;
import cc.zenbefen.theme.material.ZenbefenMaterialRadioButton;

import app.resources5.LayoutIds;
import app.resources5.ViewIds;

import androidx.viewbinding.ViewBindings;

public final class RadioNumberInputBinding {
    /**
     * The view bind searched; after inflate this is parent, not a view created by the inflater.
     */
    private final View rootView;

    public final Barrier barrier;

    public final ZenbefenMaterialRadioButton radioButton;

    public final ZenbefenNumberInputLayout firstInput;

    public final ZenbefenNumberInputLayout secondInput;

    public final TextView firstLabel;

    public final TextView secondLabel;

    private RadioNumberInputBinding(View rootView, Barrier barrier,
                                    ZenbefenMaterialRadioButton radioButton,
                                    ZenbefenNumberInputLayout firstInput,
                                    ZenbefenNumberInputLayout secondInput,
                                    TextView firstLabel, TextView secondLabel) {
        this.rootView = rootView;
        this.barrier = barrier;
        this.radioButton = radioButton;
        this.firstInput = firstInput;
        this.secondInput = secondInput;
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
    }

    public static RadioNumberInputBinding bind(View rootView) {
        int id;
        // Each step sets id before its lookup, so when a lookup returns null and breaks out of
        // this block, id still names the missing view for the message below.
        missingId: {
            id = ViewIds.barrier;
            Barrier barrier = (Barrier) ViewBindings.findChildViewById(rootView, id);
            if (barrier == null) {
                break missingId;
            }

            id = ViewIds.radioButton;
            // A view found under this id but of another type throws ClassCastException here
            // instead of the missing-view exception.
            ZenbefenMaterialRadioButton radioButton = (ZenbefenMaterialRadioButton) ViewBindings.findChildViewById(rootView, id);
            if (radioButton == null) {
                break missingId;
            }

            id = ViewIds.firstInput;
            ZenbefenNumberInputLayout firstInput = (ZenbefenNumberInputLayout) ViewBindings.findChildViewById(rootView, id);
            if (firstInput == null) {
                break missingId;
            }

            id = ViewIds.secondInput;
            ZenbefenNumberInputLayout secondInput = (ZenbefenNumberInputLayout) ViewBindings.findChildViewById(rootView, id);
            if (secondInput == null) {
                break missingId;
            }

            id = ViewIds.firstLabel;
            TextView firstLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (firstLabel == null) {
                break missingId;
            }

            // secondLabel is bound from ViewIds.label, the same id SwitchTextBinding and
            // ValueSliderBinding read.
            id = ViewIds.label;
            TextView secondLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (secondLabel == null) {
                break missingId;
            }

            return new RadioNumberInputBinding(rootView, barrier, radioButton, firstInput, secondInput,
                    firstLabel, secondLabel);
        }
        // getResourceName turns the numeric id into its resource name so the message says which
        // view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static RadioNumberInputBinding inflate(LayoutInflater inflater,
                                                  ViewGroup parent) {
        // parent is required because the layout is inflated into it and parent is then passed to
        // bind.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches to parent and returns parent, so the return value is
        // not needed here.
        inflater.inflate(LayoutIds.radioNumberInput, parent);
        return bind(parent);
    }
}
