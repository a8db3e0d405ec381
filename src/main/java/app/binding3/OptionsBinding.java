/*
 * Gives typed access to the nine required views of the options layout, whose root is a ScrollView.
 * inflate builds the tree from res.Layouts.options and delegates to bind, which resolves every id
 * in the order the fields are declared and stops at the first one that is absent. The binding
 * stores references only; it sets no listeners and keeps no selection state, so callers read or
 * change the checked option through optionGroup and the radio button fields themselves.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import cc.zenbefen.theme.material.ZenbefenMaterialButton;

import androidx.viewbinding.ViewBindings;

public final class OptionsBinding {
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final ZenbefenMaterialButton applyButton;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final RadioButton optionOne;

    @NonNull
    public final RadioButton optionTwo;

    @NonNull
    public final RadioButton optionThree;

    @NonNull
    public final RadioButton optionFour;

    @NonNull
    public final RadioGroup optionGroup;

    @NonNull
    public final Space spacer;

    @NonNull
    public final TextView titleText;

    private OptionsBinding(@NonNull ScrollView rootView,
            @NonNull ZenbefenMaterialButton applyButton,
            @NonNull ConstraintLayout contentLayout, @NonNull RadioButton optionOne,
            @NonNull RadioButton optionTwo, @NonNull RadioButton optionThree,
            @NonNull RadioButton optionFour, @NonNull RadioGroup optionGroup,
            @NonNull Space spacer, @NonNull TextView titleText) {
        this.rootView = rootView;
        this.applyButton = applyButton;
        this.contentLayout = contentLayout;
        this.optionOne = optionOne;
        this.optionTwo = optionTwo;
        this.optionThree = optionThree;
        this.optionFour = optionFour;
        this.optionGroup = optionGroup;
        this.spacer = spacer;
        this.titleText = titleText;
    }

    @NonNull
    public ScrollView getRootView() {
        return rootView;
    }

    @NonNull
    public static OptionsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the inflater only uses parent for layout params; the explicit
        // addView afterwards performs the attach, which means a null parent combined with
        // attachToParent true throws NullPointerException.
        View root = inflater.inflate(res.Layouts.options, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static OptionsBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            id = res.Ids.apply_button;
            ZenbefenMaterialButton applyButton = (ZenbefenMaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (applyButton == null) {
                break missingId;
            }

            id = res.Ids.content_layout;
            ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            // Each radio button is found by its own id from rootView rather than through
            // optionGroup, so every button counts as a required view independently of the group
            // lookup.
            id = res.Ids.option_one;
            RadioButton optionOne = (RadioButton) ViewBindings.findChildViewById(rootView, id);
            if (optionOne == null) {
                break missingId;
            }

            id = res.Ids.option_two;
            RadioButton optionTwo = (RadioButton) ViewBindings.findChildViewById(rootView, id);
            if (optionTwo == null) {
                break missingId;
            }

            id = res.Ids.option_three;
            RadioButton optionThree = (RadioButton) ViewBindings.findChildViewById(rootView, id);
            if (optionThree == null) {
                break missingId;
            }

            id = res.Ids.option_four;
            RadioButton optionFour = (RadioButton) ViewBindings.findChildViewById(rootView, id);
            if (optionFour == null) {
                break missingId;
            }

            id = res.Ids.option_group;
            RadioGroup optionGroup = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
            if (optionGroup == null) {
                break missingId;
            }

            // The Space is required like every other view here: removing the spacer from the
            // layout makes bind throw, even though nothing else in the binding reads it.
            id = res.Ids.spacer;
            Space spacer = (Space) ViewBindings.findChildViewById(rootView, id);
            if (spacer == null) {
                break missingId;
            }

            id = res.Ids.title_text;
            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // All nine lookups succeeded to get here; the root must itself be a ScrollView or this
            // cast throws ClassCastException, and a found view of the wrong class already failed
            // with ClassCastException at its own lookup.
            return new OptionsBinding((ScrollView) rootView, applyButton, contentLayout,
                    optionOne, optionTwo, optionThree, optionFour, optionGroup, spacer, titleText);
        }
        // The reported name comes from the id set just before the failing lookup: with
        // apply_button, content_layout and option_one present but option_two absent, the exception
        // names option_two and no later id is checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
