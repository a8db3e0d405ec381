/*
 * Binds a settings form layout whose constraint layout root holds an action button, title and
 * subtitle texts, five text input layouts, an illustration, a fragment container, a picker, a
 * spacer and a footer. inflate turns the layout resource into a view tree and passes its root to
 * bind. bind resolves the thirteen children one by one in a fixed order, casting each to its
 * declared type. It builds the binding only if all of them exist; otherwise it throws, naming the
 * first absent ID. Because the constructor takes fourteen positional arguments, its call in bind
 * must keep the parameter order.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import app.ids.values.LayoutIds;
import app.ids.values.ViewIds;
import cc.zenbefen.theme.input.ZenbefenPickerLayout;
import cc.zenbefen.theme.input.ZenbefenTextInputLayout;
import cc.zenbefen.theme.material.ZenbefenIconIllustrationView;
import cc.zenbefen.theme.material.ZenbefenMaterialButton;
import androidx.viewbinding.ViewBindings;

public final class SettingsFormBinding {
    private final ConstraintLayout rootView;

    /**
     * Looked up first, so when it and any later child are both absent, this button's ID is the one
     * reported.
     */
    public final ZenbefenMaterialButton actionButton;

    public final TextView titleView;

    /**
     * The five inputs share one type, so a swapped ID or argument compiles and runs without error;
     * each field must stay tied to its own ViewIds constant.
     */
    public final ZenbefenTextInputLayout firstInputLayout;

    public final ZenbefenTextInputLayout secondInputLayout;

    public final ZenbefenTextInputLayout thirdInputLayout;

    public final ZenbefenTextInputLayout fourthInputLayout;

    public final ZenbefenTextInputLayout fifthInputLayout;

    public final ZenbefenIconIllustrationView illustrationView;

    /**
     * Looked up after the illustration, not next to the title.
     */
    public final TextView subtitleView;

    /**
     * Required like every other child. It is found by a settings-specific ID, not the
     * fragmentContainer ID that AppBarScreenBinding uses.
     */
    public final FragmentContainerView fragmentContainer;

    public final ZenbefenPickerLayout pickerLayout;

    /**
     * A spacer is still a required child, so removing it from the layout makes bind throw.
     */
    public final Space spacerView;

    public final TextView footerView;

    /**
     * Private, so only bind creates instances, each with all thirteen children set.
     */
    private SettingsFormBinding(
            ConstraintLayout rootView,
            ZenbefenMaterialButton actionButton,
            TextView titleView,
            ZenbefenTextInputLayout firstInputLayout,
            ZenbefenTextInputLayout secondInputLayout,
            ZenbefenTextInputLayout thirdInputLayout,
            ZenbefenTextInputLayout fourthInputLayout,
            ZenbefenTextInputLayout fifthInputLayout,
            ZenbefenIconIllustrationView illustrationView,
            TextView subtitleView,
            FragmentContainerView fragmentContainer,
            ZenbefenPickerLayout pickerLayout,
            Space spacerView,
            TextView footerView) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.titleView = titleView;
        this.firstInputLayout = firstInputLayout;
        this.secondInputLayout = secondInputLayout;
        this.thirdInputLayout = thirdInputLayout;
        this.fourthInputLayout = fourthInputLayout;
        this.fifthInputLayout = fifthInputLayout;
        this.illustrationView = illustrationView;
        this.subtitleView = subtitleView;
        this.fragmentContainer = fragmentContainer;
        this.pickerLayout = pickerLayout;
        this.spacerView = spacerView;
        this.footerView = footerView;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static SettingsFormBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot false returns the inflated root instead of parent. A true attachToParent
        // with a null parent then fails at addView.
        View root = inflater.inflate(LayoutIds.settingsForm, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SettingsFormBinding bind(View rootView) {
        // Every child view is required; the first one missing is reported by its resource name.
        int id;
        // id is set before each lookup, so a break leaves it holding the failed ID. For example,
        // if subtitle and spacer are both absent, the lookups stop at subtitle, and only that name
        // is reported.
        missingId: {
            id = ViewIds.actionButton;
            ZenbefenMaterialButton actionButton = (ZenbefenMaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = ViewIds.title;
            TextView titleView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            id = ViewIds.firstSettingsInput;
            ZenbefenTextInputLayout firstInputLayout = (ZenbefenTextInputLayout) ViewBindings.findChildViewById(rootView, id);
            if (firstInputLayout == null) {
                break missingId;
            }

            id = ViewIds.secondSettingsInput;
            ZenbefenTextInputLayout secondInputLayout = (ZenbefenTextInputLayout) ViewBindings.findChildViewById(rootView, id);
            if (secondInputLayout == null) {
                break missingId;
            }

            id = ViewIds.thirdSettingsInput;
            ZenbefenTextInputLayout thirdInputLayout = (ZenbefenTextInputLayout) ViewBindings.findChildViewById(rootView, id);
            if (thirdInputLayout == null) {
                break missingId;
            }

            id = ViewIds.fourthSettingsInput;
            ZenbefenTextInputLayout fourthInputLayout = (ZenbefenTextInputLayout) ViewBindings.findChildViewById(rootView, id);
            if (fourthInputLayout == null) {
                break missingId;
            }

            id = ViewIds.fifthSettingsInput;
            ZenbefenTextInputLayout fifthInputLayout = (ZenbefenTextInputLayout) ViewBindings.findChildViewById(rootView, id);
            if (fifthInputLayout == null) {
                break missingId;
            }

            id = ViewIds.illustration;
            ZenbefenIconIllustrationView illustrationView =
                    (ZenbefenIconIllustrationView) ViewBindings.findChildViewById(rootView, id);
            if (illustrationView == null) {
                break missingId;
            }

            id = ViewIds.subtitle;
            TextView subtitleView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (subtitleView == null) {
                break missingId;
            }

            id = ViewIds.settingsFragmentContainer;
            // The cast expects a fragment container view, so another view type under this ID
            // throws ClassCastException.
            FragmentContainerView fragmentContainer = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
            if (fragmentContainer == null) {
                break missingId;
            }

            id = ViewIds.settingsPicker;
            ZenbefenPickerLayout pickerLayout = (ZenbefenPickerLayout) ViewBindings.findChildViewById(rootView, id);
            if (pickerLayout == null) {
                break missingId;
            }

            id = ViewIds.spacer;
            // A view under the spacer ID that is not a Space also fails here, with
            // ClassCastException.
            Space spacerView = (Space) ViewBindings.findChildViewById(rootView, id);
            if (spacerView == null) {
                break missingId;
            }

            id = ViewIds.footer;
            TextView footerView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (footerView == null) {
                break missingId;
            }

            // The root cast comes after all thirteen lookups. The argument order mirrors the
            // constructor's parameters, which bind relies on because several share a type.
            return new SettingsFormBinding((ConstraintLayout) rootView, actionButton, titleView,
                    firstInputLayout, secondInputLayout, thirdInputLayout, fourthInputLayout,
                    fifthInputLayout, illustrationView, subtitleView, fragmentContainer,
                    pickerLayout, spacerView, footerView);
        }
        // Reached only through a break, with id naming the first child not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
