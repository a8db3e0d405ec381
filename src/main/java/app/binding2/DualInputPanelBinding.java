/*
 * Gives typed access to the views of the dual-input panel layout: two text input layouts, an
 * illustration and a text view under a ConstraintLayout root. inflate creates the tree from
 * Layouts.dualInputPanel and hands it to bind. bind finds each child by id and throws on the first
 * absent one, so a returned binding never holds a null field.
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

public final class DualInputPanelBinding {
    private final ConstraintLayout root;
    public final ZenbefenTextInputLayout inputOne;
    public final ZenbefenTextInputLayout inputTwo;
    public final ZenbefenIconIllustrationView illustration;
    /**
     * Set to the root view, not to a child, so container and getRoot() refer to one object.
     */
    public final ConstraintLayout container;
    public final TextView text;

    private DualInputPanelBinding(ConstraintLayout root, ZenbefenTextInputLayout inputOne, 
                                   ZenbefenTextInputLayout inputTwo, ZenbefenIconIllustrationView illustration,
                                   ConstraintLayout container, TextView text) {
        this.root = root;
        this.inputOne = inputOne;
        this.inputTwo = inputTwo;
        this.illustration = illustration;
        this.container = container;
        this.text = text;
    }

    public ConstraintLayout getRoot() { return root; }

    /**
     * The inputs use the panel-specific ids, while illustration and text use ids shared with other
     * bindings in this package. Each search is made within the given view, so the shared ids do
     * not clash across layouts.
     */
    public static DualInputPanelBinding bind(View view) {
        int id = Ids.panelInputOne;
        ZenbefenTextInputLayout inputOne = ViewBindings.findChildViewById(view, id);
        if (inputOne == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = Ids.panelInputTwo;
        ZenbefenTextInputLayout inputTwo = ViewBindings.findChildViewById(view, id);
        if (inputTwo == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = Ids.illustration;
        ZenbefenIconIllustrationView illustration = ViewBindings.findChildViewById(view, id);
        if (illustration == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        // The cast runs only after inputOne, inputTwo and illustration are found. A root of the
        // wrong type that also lacks one of them reports the missing id first.
        ConstraintLayout containerLayout = (ConstraintLayout) view;

        id = Ids.text;
        TextView text = ViewBindings.findChildViewById(view, id);
        if (text == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        return new DualInputPanelBinding((ConstraintLayout) view, inputOne, inputTwo, illustration, containerLayout, text);
    }

    public static DualInputPanelBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToRoot) {
        View view = inflater.inflate(Layouts.dualInputPanel, parent, false);
        // With attachToRoot true, parent must be non-null. The view is added after inflation
        // rather than by the inflater, and bind then runs on the attached view.
        if (attachToRoot) {
            parent.addView(view);
        }
        return bind(view);
    }
}
