/*
 * Exposes the views of the form layout as typed fields under a ConstraintLayout root: a material
 * button, three text input layouts, two picker layouts, an illustration and a text view. inflate
 * builds the tree from Layouts.form, attaches it to parent on request, and passes it to bind. bind
 * resolves eight children by id in a fixed order and throws at the first one it cannot find, so a
 * FormBinding exists only when all of them are present. The container field is the root itself.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import cc.zenbefen.theme.input.ZenbefenPickerLayout;
import cc.zenbefen.theme.input.ZenbefenTextInputLayout;
import cc.zenbefen.theme.material.ZenbefenIconIllustrationView;
import cc.zenbefen.theme.material.ZenbefenMaterialButton;
import resources.Ids;
import resources.Layouts;

public final class FormBinding {
    private final ConstraintLayout root;
    public final ZenbefenMaterialButton button;
    public final ZenbefenTextInputLayout inputOne;
    public final ZenbefenTextInputLayout inputTwo;
    public final ZenbefenPickerLayout pickerOne;
    public final ZenbefenTextInputLayout inputThree;
    public final ZenbefenIconIllustrationView illustration;
    /**
     * Holds the root view, so it and getRoot() are the same ConstraintLayout.
     */
    public final ConstraintLayout container;
    public final ZenbefenPickerLayout pickerTwo;
    public final TextView text;

    /**
     * Private, so instances come only from bind, which has already checked every child argument
     * for null.
     */
    private FormBinding(ConstraintLayout root, ZenbefenMaterialButton button, 
                        ZenbefenTextInputLayout inputOne, ZenbefenTextInputLayout inputTwo, 
                        ZenbefenPickerLayout pickerOne, ZenbefenTextInputLayout inputThree,
                        ZenbefenIconIllustrationView illustration, ConstraintLayout container,
                        ZenbefenPickerLayout pickerTwo, TextView text) {
        this.root = root;
        this.button = button;
        this.inputOne = inputOne;
        this.inputTwo = inputTwo;
        this.pickerOne = pickerOne;
        this.inputThree = inputThree;
        this.illustration = illustration;
        this.container = container;
        this.pickerTwo = pickerTwo;
        this.text = text;
    }

    public ConstraintLayout getRoot() { return root; }

    /**
     * Lookup order is button, inputOne, inputTwo, pickerOne, inputThree, illustration, pickerTwo,
     * text. Example: a layout lacking both Ids.formPickerOne and Ids.text fails on the fourth
     * lookup, and the NullPointerException message carries only the resource name of
     * Ids.formPickerOne.
     */
    public static FormBinding bind(View view) {
        int id = Ids.formButton;
        // The generic return type is inferred from this assignment. A view with this id that is
        // not a ZenbefenMaterialButton therefore fails here with ClassCastException rather than
        // giving null.
        ZenbefenMaterialButton button = ViewBindings.findChildViewById(view, id);
        if (button == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = Ids.formInputOne;
        ZenbefenTextInputLayout inputOne = ViewBindings.findChildViewById(view, id);
        if (inputOne == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = Ids.formInputTwo;
        ZenbefenTextInputLayout inputTwo = ViewBindings.findChildViewById(view, id);
        if (inputTwo == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = Ids.formPickerOne;
        ZenbefenPickerLayout pickerOne = ViewBindings.findChildViewById(view, id);
        if (pickerOne == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = Ids.formInputThree;
        ZenbefenTextInputLayout inputThree = ViewBindings.findChildViewById(view, id);
        if (inputThree == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = Ids.illustration;
        ZenbefenIconIllustrationView illustration = ViewBindings.findChildViewById(view, id);
        if (illustration == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        // This cast comes after six successful lookups. A root that is not a ConstraintLayout
        // throws ClassCastException here, before pickerTwo and text are checked.
        ConstraintLayout containerLayout = (ConstraintLayout) view;

        id = Ids.formPickerTwo;
        ZenbefenPickerLayout pickerTwo = ViewBindings.findChildViewById(view, id);
        if (pickerTwo == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = Ids.text;
        TextView text = ViewBindings.findChildViewById(view, id);
        if (text == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        return new FormBinding((ConstraintLayout) view, button, inputOne, inputTwo, pickerOne, 
                               inputThree, illustration, containerLayout, pickerTwo, text);
    }

    public static FormBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToRoot) {
        // parent is passed so the root gets layout parameters from it, but attaching is left to
        // the branch below. That branch needs a non-null parent when attachToRoot is true.
        View view = inflater.inflate(Layouts.form, parent, false);
        if (attachToRoot) {
            parent.addView(view);
        }
        return bind(view);
    }
}
