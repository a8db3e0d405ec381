/*
 * Binds the phone-number illustration layout, giving typed access to an illustration, a
 * phone-number input layout and a text view under a ConstraintLayout root. inflate builds the tree
 * from Layouts.phoneNumberIllustration and passes it to bind. bind finds the three children by id,
 * throws a NullPointerException naming the first one missing, and uses the root itself as the
 * container.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import cc.zenbefen.theme.input.ZenbefenPhoneNumberInputLayout;
import cc.zenbefen.theme.material.ZenbefenIconIllustrationView;
import resources.Ids;
import resources.Layouts;

public final class PhoneNumberIllustrationBinding {
    private final ConstraintLayout root;
    public final ZenbefenIconIllustrationView illustration;
    /**
     * Resolved in bind from Ids.input, not from an id of its own.
     */
    public final ZenbefenPhoneNumberInputLayout phoneInput;
    /**
     * Holds the root view, so it and getRoot() are the same object.
     */
    public final ConstraintLayout container;
    public final TextView text;

    private PhoneNumberIllustrationBinding(ConstraintLayout root, ZenbefenIconIllustrationView illustration, 
                                           ZenbefenPhoneNumberInputLayout phoneInput, ConstraintLayout container,
                                           TextView text) {
        this.root = root;
        this.illustration = illustration;
        this.phoneInput = phoneInput;
        this.container = container;
        this.text = text;
    }

    public ConstraintLayout getRoot() { return root; }

    /**
     * Order of checks is illustration, the phone input, then text, with the root cast between the
     * last two. The first failed lookup stops binding, and its message carries that id's resource
     * name.
     */
    public static PhoneNumberIllustrationBinding bind(View view) {
        int id = Ids.illustration;
        ZenbefenIconIllustrationView illustration = ViewBindings.findChildViewById(view, id);
        if (illustration == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        // The phone input reuses the generic input id, so in this layout the view carrying that id
        // must be a ZenbefenPhoneNumberInputLayout. Any other view type under that id fails when the
        // result is assigned.
        id = Ids.input;
        ZenbefenPhoneNumberInputLayout phoneInput = ViewBindings.findChildViewById(view, id);
        if (phoneInput == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        ConstraintLayout containerLayout = (ConstraintLayout) view;

        id = Ids.text;
        TextView text = ViewBindings.findChildViewById(view, id);
        if (text == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        return new PhoneNumberIllustrationBinding((ConstraintLayout) view, illustration, phoneInput, containerLayout, text);
    }

    public static PhoneNumberIllustrationBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToRoot) {
        // Inflated without attaching so the root takes layout parameters from parent. The addView
        // below requires a non-null parent when attachToRoot is true, and bind runs afterwards
        // either way.
        View view = inflater.inflate(Layouts.phoneNumberIllustration, parent, false);
        if (attachToRoot) {
            parent.addView(view);
        }
        return bind(view);
    }
}
