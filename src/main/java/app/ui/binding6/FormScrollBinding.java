/*
 * Binds a scrolling form layout: the root ScrollView plus a button, check box, title,
 * illustration, text input, insets-aware layout, subtitle, spacer and footer text. bind looks up
 * each required child in a fixed order, with one nested null check per view, and builds the
 * binding only when all nine were found. inflate inflates the form layout and hands its root to
 * bind. All fields are final and set once in the private constructor, so a binding refers to one
 * fixed view tree.
 */
package app.ui.binding6;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import cc.zenbefen.theme.InsetsConstraintLayout;
import cc.zenbefen.theme.input.ZenbefenTextInputLayout;
import cc.zenbefen.theme.material.ZenbefenIconIllustrationView;
import app.res.ids3.LayoutIds;
import res.Layouts;

public final class FormScrollBinding {
    /**
     * Holds the same ScrollView as contentScroll and is exposed only through getRootView.
     */
    private final ScrollView rootView;
    public final Button button;
    public final CheckBox checkBox;
    public final TextView titleText;
    public final ZenbefenIconIllustrationView illustration;
    public final ZenbefenTextInputLayout textInput;
    public final InsetsConstraintLayout insetsLayout;
    public final ScrollView contentScroll;
    /**
     * This field is resolved from the id LayoutIds.text, not from an id matching its own name.
     */
    public final TextView subtitle;
    public final Space spacer;
    public final TextView footerText;

    private FormScrollBinding(ScrollView rootView, Button button, CheckBox checkBox, TextView titleText,
            ZenbefenIconIllustrationView illustration, ZenbefenTextInputLayout textInput,
            InsetsConstraintLayout insetsLayout, ScrollView contentScroll, TextView subtitle, Space spacer,
            TextView footerText) {
        this.rootView = rootView;
        this.button = button;
        this.checkBox = checkBox;
        this.titleText = titleText;
        this.illustration = illustration;
        this.textInput = textInput;
        this.insetsLayout = insetsLayout;
        this.contentScroll = contentScroll;
        this.subtitle = subtitle;
        this.spacer = spacer;
        this.footerText = footerText;
    }

    /**
     * The id local is overwritten before each lookup, so when the chain falls through it names the
     * missing view. For example, if titleText is null, id equals LayoutIds.titleText, and the
     * message ends with that resource's package:type/entry name.
     */
    public static FormScrollBinding bind(View rootView) {
        int id = LayoutIds.button;
        Button button = (Button) ViewBindings.findChildViewById(rootView, id);
        if (button != null) {
            id = LayoutIds.checkBox;
            CheckBox checkBox = (CheckBox) ViewBindings.findChildViewById(rootView, id);
            if (checkBox != null) {
                id = LayoutIds.titleText;
                TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (titleText != null) {
                    id = LayoutIds.illustration;
                    ZenbefenIconIllustrationView illustration = (ZenbefenIconIllustrationView) ViewBindings.findChildViewById(rootView, id);
                    if (illustration != null) {
                        id = LayoutIds.textInput;
                        ZenbefenTextInputLayout textInput = (ZenbefenTextInputLayout) ViewBindings.findChildViewById(rootView, id);
                        if (textInput != null) {
                            id = LayoutIds.insetsLayout;
                            InsetsConstraintLayout insetsLayout = (InsetsConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                            if (insetsLayout != null) {
                                // The root is cast only after six children have been found. A root
                                // that is not a ScrollView therefore throws ClassCastException
                                // only once those lookups succeed. contentScroll is the root
                                // itself, not a separate child.
                                ScrollView contentScroll = (ScrollView) rootView;
                                id = LayoutIds.text;
                                TextView subtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
                                if (subtitle != null) {
                                    id = LayoutIds.spacer;
                                    Space spacer = (Space) ViewBindings.findChildViewById(rootView, id);
                                    if (spacer != null) {
                                        id = LayoutIds.footerText;
                                        TextView footerText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                        if (footerText != null) {
                                            return new FormScrollBinding((ScrollView) rootView, button, checkBox,
                                                    titleText, illustration, textInput, insetsLayout, contentScroll,
                                                    subtitle, spacer, footerText);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Every null branch drops through to here. getResourceName turns the last assigned id into
        // a readable name for the message.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static FormScrollBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // parent only supplies layout params to the inflated root. When attachToParent is true,
        // parent must be non-null because addView is called on it directly.
        View root = inflater.inflate(Layouts.formScroll, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public ScrollView getRootView() {
        return rootView;
    }
}
