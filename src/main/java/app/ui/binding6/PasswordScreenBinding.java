/*
 * Binds a password entry screen rooted at a CoordinatorLayout, with an app bar and toolbar, a
 * scroll view, a content ConstraintLayout, an illustration, a password input, a label, a spacer
 * and a button. bind checks the nine children one after another, each lookup nested inside the
 * previous success, and builds the binding only when every one was found. Otherwise it throws a
 * NullPointerException naming the first missing id. inflate ends in bind, and callers that already
 * hold an inflated root can call bind directly.
 */
package app.ui.binding6;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBindings;

import cc.zenbefen.theme.input.ZenbefenPasswordInputLayout;
import cc.zenbefen.theme.material.ZenbefenIconIllustrationView;
import cc.zenbefen.theme.material.ZenbefenMaterialAppBarLayout;
import cc.zenbefen.theme.material.ZenbefenMaterialToolbar;
import app.res.ids3.LayoutIds;
import res.Layouts;

public final class PasswordScreenBinding {
    /**
     * Same instance as coordinatorLayout; both come from casting the root.
     */
    private final CoordinatorLayout rootView;
    public final Button button;
    public final ZenbefenMaterialAppBarLayout appBar;
    public final ZenbefenIconIllustrationView illustration;
    public final ZenbefenPasswordInputLayout passwordInput;
    /**
     * This view is looked up with LayoutIds.insetsLayout but typed only as ConstraintLayout, so
     * any ConstraintLayout subclass under that id passes the cast.
     */
    public final ConstraintLayout content;
    public final ScrollView scrollView;
    public final CoordinatorLayout coordinatorLayout;
    /**
     * Found by LayoutIds.text, the same id FormScrollBinding uses for its subtitle.
     */
    public final TextView label;
    public final Space spacer;
    public final ZenbefenMaterialToolbar toolbar;

    private PasswordScreenBinding(CoordinatorLayout rootView, Button button, ZenbefenMaterialAppBarLayout appBar, ZenbefenIconIllustrationView illustration,
            ZenbefenPasswordInputLayout passwordInput, ConstraintLayout content, ScrollView scrollView, CoordinatorLayout coordinatorLayout, TextView label,
            Space spacer, ZenbefenMaterialToolbar toolbar) {
        this.rootView = rootView;
        this.button = button;
        this.appBar = appBar;
        this.illustration = illustration;
        this.passwordInput = passwordInput;
        this.content = content;
        this.scrollView = scrollView;
        this.coordinatorLayout = coordinatorLayout;
        this.label = label;
        this.spacer = spacer;
        this.toolbar = toolbar;
    }

    /**
     * Lookup order matters only for the error. Lookups stop at the first null, so if both appBar
     * and toolbar were missing, the message names appBar, which is checked earlier.
     */
    public static PasswordScreenBinding bind(View rootView) {
        int id = LayoutIds.button;
        Button button = (Button) ViewBindings.findChildViewById(rootView, id);
        if (button != null) {
            id = LayoutIds.appBar;
            ZenbefenMaterialAppBarLayout appBar = (ZenbefenMaterialAppBarLayout) ViewBindings.findChildViewById(rootView, id);
            if (appBar != null) {
                id = LayoutIds.illustration;
                ZenbefenIconIllustrationView illustration = (ZenbefenIconIllustrationView) ViewBindings.findChildViewById(rootView, id);
                if (illustration != null) {
                    id = LayoutIds.passwordInput;
                    ZenbefenPasswordInputLayout passwordInput = (ZenbefenPasswordInputLayout) ViewBindings.findChildViewById(rootView, id);
                    if (passwordInput != null) {
                        id = LayoutIds.insetsLayout;
                        ConstraintLayout content = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                        if (content != null) {
                            id = LayoutIds.scrollView;
                            ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(rootView, id);
                            if (scrollView != null) {
                                // The root is cast only after six lookups have succeeded, and it
                                // is the root itself rather than a found child.
                                CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;
                                id = LayoutIds.text;
                                TextView label = (TextView) ViewBindings.findChildViewById(rootView, id);
                                if (label != null) {
                                    id = LayoutIds.spacer;
                                    Space spacer = (Space) ViewBindings.findChildViewById(rootView, id);
                                    if (spacer != null) {
                                        id = LayoutIds.toolbar;
                                        ZenbefenMaterialToolbar toolbar = (ZenbefenMaterialToolbar) ViewBindings.findChildViewById(rootView, id);
                                        if (toolbar != null) {
                                            return new PasswordScreenBinding((CoordinatorLayout) rootView, button, appBar,
                                                    illustration, passwordInput, content, scrollView, coordinatorLayout,
                                                    label, spacer, toolbar);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // id was last set just before the failing lookup, so it identifies the missing view.
        // getResourceName resolves it through the root's Resources.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static PasswordScreenBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflates without attaching, so parent only supplies layout params. A null parent with
        // attachToParent true fails at addView.
        View root = inflater.inflate(Layouts.passwordScreen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public CoordinatorLayout getRootView() {
        return rootView;
    }
}
