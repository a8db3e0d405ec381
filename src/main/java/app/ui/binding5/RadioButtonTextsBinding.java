/*
 * Collects a radio button and three text views from under a host view into public final fields.
 * bind looks them up in a fixed order and throws a NullPointerException naming the first id with
 * no match. inflate attaches the layout's views to a non-null parent and then binds against that
 * parent.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import cc.zenbefen.theme.material.ZenbefenMaterialRadioButton;
import app.resources5.LayoutIds;
import app.resources5.ViewIds;

public final class RadioButtonTextsBinding {
    public final ZenbefenMaterialRadioButton radioButton;
    /**
     * firstText, secondText and thirdText hold the views under ViewIds.caption,
     * ViewIds.secondaryText and ViewIds.title respectively.
     */
    public final TextView thirdText;
    public final TextView firstText;
    public final TextView secondText;
    private final View root;

    private RadioButtonTextsBinding(View root, ZenbefenMaterialRadioButton radioButton, TextView firstText, TextView secondText, TextView thirdText) {
        this.root = root;
        this.radioButton = radioButton;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
    }

    public static RadioButtonTextsBinding bind(View view) {
        // Order is radio button, caption, secondary text, title; if only the title is absent, all
        // three earlier lookups succeed and the message names ViewIds.title.
        int id = ViewIds.radioButton;
        ZenbefenMaterialRadioButton radioButton = ViewBindings.findChildViewById(view, id);
        if (radioButton != null) {
            id = ViewIds.caption;
            TextView firstText = ViewBindings.findChildViewById(view, id);
            if (firstText != null) {
                id = ViewIds.secondaryText;
                TextView secondText = ViewBindings.findChildViewById(view, id);
                if (secondText != null) {
                    id = ViewIds.title;
                    TextView thirdText = ViewBindings.findChildViewById(view, id);
                    if (thirdText != null) {
                        return new RadioButtonTextsBinding(view, radioButton, firstText, secondText, thirdText);
                    }
                }
            }
        }
        // id still holds the id of the lookup that returned null, so exactly one missing view is
        // reported.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static RadioButtonTextsBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        if (parent == null) throw new NullPointerException("parent");
        // Two-argument inflate attaches the views to parent, so bind searches parent for the four
        // ids.
        inflater.inflate(LayoutIds.radioButtonTexts, parent);
        return bind(parent);
    }
}
