/*
 * Binds a long form layout whose constraint layout root holds a picker, a title, eight text input
 * layouts, a phone number input, an illustration and a footer. inflate creates the tree and passes
 * its root to bind. bind resolves all thirteen children in a fixed order, casting each to its
 * declared type, and builds the binding only when none is missing. The constructor takes fourteen
 * positional arguments, several of the same text input type, so the argument order in bind must
 * match the parameter order. If it does not, views land in the wrong fields without any error.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ids.values.LayoutIds;
import app.ids.values.ViewIds;
import cc.zenbefen.theme.input.ZenbefenPhoneNumberInputLayout;
import cc.zenbefen.theme.input.ZenbefenPickerLayout;
import cc.zenbefen.theme.input.ZenbefenTextInputLayout;
import cc.zenbefen.theme.material.ZenbefenIconIllustrationView;
import androidx.viewbinding.ViewBindings;

public final class PickerFormBinding {
    private final ConstraintLayout rootView;

    /**
     * Looked up first, so if this picker and any later view are both absent, the picker is the one
     * reported.
     */
    public final ZenbefenPickerLayout pickerLayout;

    public final TextView titleView;

    /**
     * All eight text inputs share one type, so the compiler cannot catch a swapped lookup ID or
     * argument. Each field must stay paired with its own ViewIds constant.
     */
    public final ZenbefenTextInputLayout firstInputLayout;

    public final ZenbefenTextInputLayout secondInputLayout;

    public final ZenbefenTextInputLayout thirdInputLayout;

    public final ZenbefenTextInputLayout fourthInputLayout;

    public final ZenbefenTextInputLayout fifthInputLayout;

    public final ZenbefenTextInputLayout sixthInputLayout;

    /**
     * Its lookup comes between the sixth and seventh text inputs, and that order decides which ID
     * is reported when several views are absent.
     */
    public final ZenbefenPhoneNumberInputLayout phoneInputLayout;

    public final ZenbefenTextInputLayout seventhInputLayout;

    public final ZenbefenTextInputLayout eighthInputLayout;

    /**
     * Found by the shared illustration ID that the other bindings here also use.
     */
    public final ZenbefenIconIllustrationView illustrationView;

    public final TextView footerView;

    /**
     * Private, so instances come only from bind, which never passes a null view.
     */
    private PickerFormBinding(
            ConstraintLayout rootView,
            ZenbefenPickerLayout pickerLayout,
            TextView titleView,
            ZenbefenTextInputLayout firstInputLayout,
            ZenbefenTextInputLayout secondInputLayout,
            ZenbefenTextInputLayout thirdInputLayout,
            ZenbefenTextInputLayout fourthInputLayout,
            ZenbefenTextInputLayout fifthInputLayout,
            ZenbefenTextInputLayout sixthInputLayout,
            ZenbefenPhoneNumberInputLayout phoneInputLayout,
            ZenbefenTextInputLayout seventhInputLayout,
            ZenbefenTextInputLayout eighthInputLayout,
            ZenbefenIconIllustrationView illustrationView,
            TextView footerView) {
        this.rootView = rootView;
        this.pickerLayout = pickerLayout;
        this.titleView = titleView;
        this.firstInputLayout = firstInputLayout;
        this.secondInputLayout = secondInputLayout;
        this.thirdInputLayout = thirdInputLayout;
        this.fourthInputLayout = fourthInputLayout;
        this.fifthInputLayout = fifthInputLayout;
        this.sixthInputLayout = sixthInputLayout;
        this.phoneInputLayout = phoneInputLayout;
        this.seventhInputLayout = seventhInputLayout;
        this.eighthInputLayout = eighthInputLayout;
        this.illustrationView = illustrationView;
        this.footerView = footerView;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static PickerFormBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent) {
        // The inflater returns the layout root because attachToRoot is false, which lets bind
        // receive that root. When attachToParent is true, parent must be non-null for the addView
        // below.
        View root = inflater.inflate(LayoutIds.pickerForm, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static PickerFormBinding bind(View rootView) {
        // Every child view is required; the first one missing is reported by its resource name.
        int id;
        // id is reassigned before every lookup, so on a break it names the view that failed. For
        // example, with fourthFormInput and footer both absent, the lookups stop at
        // fourthFormInput, and its name is reported.
        missingId: {
            id = ViewIds.formPicker;
            ZenbefenPickerLayout pickerLayout = (ZenbefenPickerLayout) ViewBindings.findChildViewById(rootView, id);
            if (pickerLayout == null) {
                break missingId;
            }

            id = ViewIds.title;
            TextView titleView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            id = ViewIds.firstFormInput;
            ZenbefenTextInputLayout firstInputLayout = (ZenbefenTextInputLayout) ViewBindings.findChildViewById(rootView, id);
            if (firstInputLayout == null) {
                break missingId;
            }

            id = ViewIds.secondFormInput;
            ZenbefenTextInputLayout secondInputLayout = (ZenbefenTextInputLayout) ViewBindings.findChildViewById(rootView, id);
            if (secondInputLayout == null) {
                break missingId;
            }

            id = ViewIds.thirdFormInput;
            ZenbefenTextInputLayout thirdInputLayout = (ZenbefenTextInputLayout) ViewBindings.findChildViewById(rootView, id);
            if (thirdInputLayout == null) {
                break missingId;
            }

            id = ViewIds.fourthFormInput;
            ZenbefenTextInputLayout fourthInputLayout = (ZenbefenTextInputLayout) ViewBindings.findChildViewById(rootView, id);
            if (fourthInputLayout == null) {
                break missingId;
            }

            id = ViewIds.fifthFormInput;
            ZenbefenTextInputLayout fifthInputLayout = (ZenbefenTextInputLayout) ViewBindings.findChildViewById(rootView, id);
            if (fifthInputLayout == null) {
                break missingId;
            }

            id = ViewIds.sixthFormInput;
            ZenbefenTextInputLayout sixthInputLayout = (ZenbefenTextInputLayout) ViewBindings.findChildViewById(rootView, id);
            if (sixthInputLayout == null) {
                break missingId;
            }

            id = ViewIds.phoneInput;
            // This cast needs a phone number input layout. A view of another type under phoneInput
            // throws ClassCastException instead of the missing-view error.
            ZenbefenPhoneNumberInputLayout phoneInputLayout =
                    (ZenbefenPhoneNumberInputLayout) ViewBindings.findChildViewById(rootView, id);
            if (phoneInputLayout == null) {
                break missingId;
            }

            id = ViewIds.seventhFormInput;
            ZenbefenTextInputLayout seventhInputLayout = (ZenbefenTextInputLayout) ViewBindings.findChildViewById(rootView, id);
            if (seventhInputLayout == null) {
                break missingId;
            }

            id = ViewIds.eighthFormInput;
            ZenbefenTextInputLayout eighthInputLayout = (ZenbefenTextInputLayout) ViewBindings.findChildViewById(rootView, id);
            if (eighthInputLayout == null) {
                break missingId;
            }

            // The illustration and footer are checked after all nine inputs, so any absent input
            // is reported ahead of them.
            id = ViewIds.illustration;
            ZenbefenIconIllustrationView illustrationView =
                    (ZenbefenIconIllustrationView) ViewBindings.findChildViewById(rootView, id);
            if (illustrationView == null) {
                break missingId;
            }

            id = ViewIds.footer;
            TextView footerView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (footerView == null) {
                break missingId;
            }

            // The root cast runs after all thirteen lookups, so a root that is not a constraint
            // layout throws ClassCastException only then. The arguments follow the constructor's
            // parameter order exactly.
            return new PickerFormBinding((ConstraintLayout) rootView, pickerLayout, titleView,
                    firstInputLayout, secondInputLayout, thirdInputLayout, fourthInputLayout,
                    fifthInputLayout, sixthInputLayout, phoneInputLayout, seventhInputLayout,
                    eighthInputLayout, illustrationView, footerView);
        }
        // Reached only through a break. The exception text ends with the resource name of the
        // first missing child.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
