/*
 * Binds a layout whose root is itself a ScrollView, holding a content layout, an image
 * illustration, a title, a message, a spacer and two buttons; unlike the app-bar bindings there is
 * no toolbar or CoordinatorLayout. inflate creates the layout and passes it to bind. bind checks
 * the seven children in order and returns an instance only when all exist, otherwise it throws
 * with the resource name of the first missing view.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import cc.zenbefen.theme.material.ZenbefenImageIllustrationView;
import app.provisioning2.LayoutIds;
import app.provisioning2.ViewIds;

public final class ScrollIllustrationBinding {
    /**
     * The only reference to the root; no public field duplicates it, so callers reach it through
     * getRoot.
     */
    private final ScrollView rootView;
    public final Button primaryButton;
    public final Button secondaryButton;
    public final ZenbefenImageIllustrationView illustrationView;
    public final ConstraintLayout contentLayout;
    public final Space spacer;
    public final TextView titleText;
    public final TextView messageText;

    private ScrollIllustrationBinding(ScrollView rootView, Button primaryButton, Button secondaryButton,
            ZenbefenImageIllustrationView illustrationView, ConstraintLayout contentLayout, Space spacer,
            TextView titleText, TextView messageText) {
        this.rootView = rootView;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.illustrationView = illustrationView;
        this.contentLayout = contentLayout;
        this.spacer = spacer;
        this.titleText = titleText;
        this.messageText = messageText;
    }

    public ScrollView getRoot() {
        return rootView;
    }

    public static ScrollIllustrationBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.scrollIllustration, parent, false);
        // Added to parent manually after an unattached inflate; parent must be non-null when
        // attachToParent is true.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static ScrollIllustrationBinding bind(View root) {
        int id;

        // id follows each lookup so the error after the chain names the view that failed.
        id = ViewIds.primaryButton;
        Button primaryButton = ViewBindings.findChildViewById(root, id);
        if (primaryButton != null) {

            id = ViewIds.secondaryButton;
            Button secondaryButton = ViewBindings.findChildViewById(root, id);
            if (secondaryButton != null) {

                // Bound from ViewIds.illustration; the view there must be a
                // ZenbefenImageIllustrationView.
                id = ViewIds.illustration;
                ZenbefenImageIllustrationView illustrationView = ViewBindings.findChildViewById(root, id);
                if (illustrationView != null) {

                    id = ViewIds.contentLayout;
                    ConstraintLayout contentLayout = ViewBindings.findChildViewById(root, id);
                    if (contentLayout != null) {

                        id = ViewIds.spacer;
                        Space spacer = ViewBindings.findChildViewById(root, id);
                        if (spacer != null) {

                            id = ViewIds.titleText;
                            TextView titleText = ViewBindings.findChildViewById(root, id);
                            if (titleText != null) {

                                id = ViewIds.messageText;
                                TextView messageText = ViewBindings.findChildViewById(root, id);
                                if (messageText != null) {

                                    // The ScrollView cast runs only after all seven lookups pass,
                                    // so a missing child is always reported before a wrongly typed
                                    // root raises ClassCastException.
                                    return new ScrollIllustrationBinding((ScrollView) root, primaryButton, secondaryButton, illustrationView, contentLayout, spacer, titleText, messageText);
                                }
                            }
                        }
                    }
                }
            }
        }
        // E.g. with both buttons present but no illustration, id equals ViewIds.illustration and
        // the message ends with its resource name.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
