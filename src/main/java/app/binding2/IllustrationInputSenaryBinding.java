/*
 * Typed accessor for the illustration-input senary layout: an illustration, one text input layout
 * and a text view inside a ConstraintLayout root. inflate creates the tree from
 * Layouts.illustrationInputSenary, attaches it if asked, and calls bind. bind finds each child by
 * id and throws at the first absent one, so no field of a returned binding is null.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import cc.zenbefen.theme.input.ZenbefenTextInputLayout;
import cc.zenbefen.theme.material.ZenbefenIconIllustrationView;
import resources.Ids;
import resources.Layouts;

public final class IllustrationInputSenaryBinding {
    private final ConstraintLayout root;
    public final ZenbefenIconIllustrationView illustration;
    public final ZenbefenTextInputLayout input;
    /**
     * Receives the root view itself in bind, so it is the same object as getRoot().
     */
    public final ConstraintLayout container;
    public final TextView text;

    private IllustrationInputSenaryBinding(ConstraintLayout root, ZenbefenIconIllustrationView illustration, 
                                           ZenbefenTextInputLayout input, ConstraintLayout container, TextView text) {
        this.root = root;
        this.illustration = illustration;
        this.input = input;
        this.container = container;
        this.text = text;
    }

    public ConstraintLayout getRoot() { return root; }

    /**
     * The three ids are resolved in order, and any failure stops the method with a message of the
     * fixed prefix plus that id's resource name. The root must be a ConstraintLayout or the cast
     * between the input and text lookups throws.
     */
    public static IllustrationInputSenaryBinding bind(View view) {
        int id = Ids.illustration;
        ZenbefenIconIllustrationView illustration = ViewBindings.findChildViewById(view, id);
        if (illustration == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = Ids.input;
        ZenbefenTextInputLayout input = ViewBindings.findChildViewById(view, id);
        if (input == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        ConstraintLayout containerLayout = (ConstraintLayout) view;

        id = Ids.text;
        TextView text = ViewBindings.findChildViewById(view, id);
        if (text == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        return new IllustrationInputSenaryBinding((ConstraintLayout) view, illustration, input, containerLayout, text);
    }

    public static IllustrationInputSenaryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToRoot) {
        // parent supplies layout parameters to the inflater without being attached to. Attaching
        // happens below only when attachToRoot is true, and then parent must be non-null.
        View view = inflater.inflate(Layouts.illustrationInputSenary, parent, false);
        if (attachToRoot) {
            parent.addView(view);
        }
        return bind(view);
    }
}
