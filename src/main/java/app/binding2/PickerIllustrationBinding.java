/*
 * Binds the picker illustration layout, exposing an illustration, a picker layout and a text view
 * under a ConstraintLayout root. inflate builds the tree from Layouts.pickerIllustration and hands
 * it to bind. bind finds each child by id, throws a NullPointerException naming the first id it
 * cannot find, and stores the root itself as the container.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import cc.zenbefen.theme.input.ZenbefenPickerLayout;
import cc.zenbefen.theme.material.ZenbefenIconIllustrationView;
import resources.Ids;
import resources.Layouts;

public final class PickerIllustrationBinding {
    private final ConstraintLayout root;
    public final ZenbefenIconIllustrationView illustration;
    /**
     * Gets the root view in bind, so it is the same object as getRoot().
     */
    public final ConstraintLayout container;
    public final ZenbefenPickerLayout picker;
    public final TextView text;

    private PickerIllustrationBinding(ConstraintLayout root, ZenbefenIconIllustrationView illustration, 
                                      ConstraintLayout container, ZenbefenPickerLayout picker, TextView text) {
        this.root = root;
        this.illustration = illustration;
        this.container = container;
        this.picker = picker;
        this.text = text;
    }

    public ConstraintLayout getRoot() { return root; }

    /**
     * Lookups run illustration, picker, text. Example: if Ids.picker and Ids.text are both absent,
     * the message names only the resource of Ids.picker.
     */
    public static PickerIllustrationBinding bind(View view) {
        int id = Ids.illustration;
        ZenbefenIconIllustrationView illustration = ViewBindings.findChildViewById(view, id);
        if (illustration == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        // Here the root is cast right after the illustration lookup, so a root of the wrong type
        // fails before the picker and text are checked.
        ConstraintLayout containerLayout = (ConstraintLayout) view;

        id = Ids.picker;
        ZenbefenPickerLayout picker = ViewBindings.findChildViewById(view, id);
        if (picker == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = Ids.text;
        TextView text = ViewBindings.findChildViewById(view, id);
        if (text == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        return new PickerIllustrationBinding((ConstraintLayout) view, illustration, containerLayout, picker, text);
    }

    public static PickerIllustrationBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToRoot) {
        // parent gives layout parameters to the inflated root, but attaching is done by the branch
        // below. That branch needs a non-null parent when attachToRoot is true.
        View view = inflater.inflate(Layouts.pickerIllustration, parent, false);
        if (attachToRoot) {
            parent.addView(view);
        }
        return bind(view);
    }
}
