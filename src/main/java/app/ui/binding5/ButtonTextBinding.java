/*
 * Binds a ConstraintLayout-rooted layout that holds one ZenbefenMaterialButton and two TextViews,
 * each found by id below the root. inflate creates the tree without attaching it, adds it to the
 * parent on request, and then calls bind. bind looks up the three children in a fixed order and
 * throws on the first one that is absent. A binding therefore exists only when all three were
 * found, so its public fields are never null.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import cc.zenbefen.theme.material.ZenbefenMaterialButton;

import app.resources5.LayoutIds;
import app.resources5.ViewIds;

import androidx.viewbinding.ViewBindings;

public final class ButtonTextBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final ZenbefenMaterialButton action;

    @NonNull
    public final TextView subtitle;
    @NonNull
    public final TextView secondaryText;

    private ButtonTextBinding(@NonNull final ConstraintLayout rootView, @NonNull final ZenbefenMaterialButton actionButton, @NonNull final TextView labelText, @NonNull final TextView infoText) {
        this.root = rootView;
        this.action = actionButton;

        this.subtitle = labelText;
        this.secondaryText = infoText;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ButtonTextBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent, final boolean attachToParent) {
        // Passing parent with attach set to false lets the inflater build layout params from the
        // parent; addView then attaches the view separately. Because of this, attachToParent true
        // needs a non-null parent.
        final View view = inflater.inflate(LayoutIds.layoutButtonText, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }

        return bind(view);
    }

    @NonNull
    public static ButtonTextBinding bind(@NonNull final View rootView) {
        // id always holds the id of the lookup in progress, so after a failure it names the
        // missing view. For example, if the button is found but the summary view is not, the
        // message carries the resource name of ViewIds.summary.
        int id = ViewIds.actionButton;
        ZenbefenMaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);

        if (actionButton != null) {
            // subtitle is filled from ViewIds.summary, and secondaryText from ViewIds.title.
            id = ViewIds.summary;
            TextView labelText = ViewBindings.findChildViewById(rootView, id);
            if (labelText != null) {
                id = ViewIds.title;
                TextView infoText = ViewBindings.findChildViewById(rootView, id);
                if (infoText != null) {
                    return new ButtonTextBinding((ConstraintLayout) rootView, actionButton, labelText, infoText);
                }
            }
        }

        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
