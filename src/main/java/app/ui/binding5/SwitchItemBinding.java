/*
 * Binds a ConstraintLayout-rooted row with a title TextView, a ZenbefenSwitch and a subtitle
 * TextView. inflate inflates without attaching, optionally adds the row to the parent, and calls
 * bind. bind looks up title, switch and summary in that order, and returns only when all three are
 * present. Otherwise it throws NullPointerException naming the first missing id. The root must be
 * a ConstraintLayout, or the cast throws.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import cc.zenbefen.theme.material.ZenbefenSwitch;

import app.resources5.LayoutIds;
import app.resources5.ViewIds;

import androidx.viewbinding.ViewBindings;

public final class SwitchItemBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final ZenbefenSwitch toggleSwitch;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    /**
     * Parameters run title, switch, subtitle, which is not the field declaration order. A call
     * must pass views in this order, as bind does.
     */
    private SwitchItemBinding(@NonNull final ConstraintLayout rootView, final TextView title, final ZenbefenSwitch toggle, final TextView subtitle) {
        this.root = rootView;
        this.titleText = title;
        this.toggleSwitch = toggle;
        this.subtitleText = subtitle;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static SwitchItemBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent, final boolean attachToParent) {
        // Inflating against parent without attaching gives the row proper layout params.
        // attachToParent true then needs a non-null parent for addView.
        final View view = inflater.inflate(LayoutIds.layoutSwitchItem, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static SwitchItemBinding bind(@NonNull final View rootView) {
        // titleText is bound to ViewIds.title.
        int id = ViewIds.title;
        final TextView titleText = ViewBindings.findChildViewById(rootView, id);
        if (titleText != null) {
            // Overwriting id before each lookup is what lets the error message name the switch
            // when only the switch is absent.
            id = ViewIds.switchView;
            ZenbefenSwitch toggleSwitch = ViewBindings.findChildViewById(rootView, id);
            if (toggleSwitch != null) {
                // subtitleText is bound to ViewIds.summary.
                id = ViewIds.summary;
                final TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
                if (subtitleText != null) {
                    return new SwitchItemBinding((ConstraintLayout) rootView, titleText, toggleSwitch, subtitleText);
                }
            }
        }
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
