/*
 * View binding for a screen rooted at a CoordinatorLayout with two buttons, an app bar, a toolbar,
 * an illustration view, a form layout, a scroll view and two text views. inflate builds the
 * layout, attaches it only on request and calls bind. bind looks up each required child in a fixed
 * order and builds the binding only when all nine lookups succeed. The first missing child ends
 * the chain, and its resource name goes into a NullPointerException.
 */
package app.ui.binding6;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import cc.zenbefen.theme.material.ZenbefenIconIllustrationView;
import cc.zenbefen.theme.material.ZenbefenMaterialAppBarLayout;
import cc.zenbefen.theme.material.ZenbefenMaterialToolbar;
import app.res.ids3.LayoutIds;
import app.res.ids3.LayoutResources;
import androidx.viewbinding.ViewBindings;

public final class DualActionBinding {
    /**
     * The inflated root; the same object as coordinator.
     */
    @NonNull
    private final CoordinatorLayout rootView;
    @NonNull
    public final Button primaryButton;
    @NonNull
    public final Button secondaryButton;
    @NonNull
    public final ZenbefenMaterialAppBarLayout appBar;
    @NonNull
    public final ZenbefenIconIllustrationView illustration;
    @NonNull
    public final ConstraintLayout formLayout;
    @NonNull
    public final ScrollView scrollView;
    /**
     * Not found by id: bind casts the root itself, so this is rootView again.
     */
    @NonNull
    public final CoordinatorLayout coordinator;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final ZenbefenMaterialToolbar toolbar;

    /**
     * Private, so instances come only from bind, after every lookup has succeeded.
     */
    private DualActionBinding(@NonNull CoordinatorLayout rootView,
                              @NonNull Button primaryButton, @NonNull Button secondaryButton,
                              @NonNull ZenbefenMaterialAppBarLayout appBar,
                              @NonNull ZenbefenIconIllustrationView illustration,
                              @NonNull ConstraintLayout formLayout, @NonNull ScrollView scrollView,
                              @NonNull CoordinatorLayout coordinator, @NonNull TextView titleText,
                              @NonNull TextView subtitleText,
                              @NonNull ZenbefenMaterialToolbar toolbar) {
        this.rootView = rootView;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.appBar = appBar;
        this.illustration = illustration;
        this.formLayout = formLayout;
        this.scrollView = scrollView;
        this.coordinator = coordinator;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.toolbar = toolbar;
    }

    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DualActionBinding bind(@NonNull View view) {
        // id always holds the latest lookup's id, so when one returns null the code below names
        // exactly that view.
        int id = LayoutIds.primaryButton;
        // A null result means no view with that id under the root; a view of another type throws
        // ClassCastException instead.
        Button primaryButton = (Button) ViewBindings.findChildViewById(view, id);
        if (primaryButton != null) {
            id = LayoutIds.secondaryButton;
            Button secondaryButton = (Button) ViewBindings.findChildViewById(view, id);
            if (secondaryButton != null) {
                id = LayoutIds.appBar;
                ZenbefenMaterialAppBarLayout appBar = (ZenbefenMaterialAppBarLayout) ViewBindings.findChildViewById(view, id);
                if (appBar != null) {
                    id = LayoutIds.illustration;
                    ZenbefenIconIllustrationView illustration = (ZenbefenIconIllustrationView) ViewBindings.findChildViewById(view, id);
                    if (illustration != null) {
                        id = LayoutIds.formLayout;
                        ConstraintLayout formLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
                        if (formLayout != null) {
                            id = LayoutIds.scrollView;
                            ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(view, id);
                            if (scrollView != null) {
                                // The root cast runs once the first six lookups pass; a root that
                                // is not a CoordinatorLayout throws ClassCastException here.
                                CoordinatorLayout coordinator = (CoordinatorLayout) view;
                                // The titleText field is filled from the view with the messageText
                                // id.
                                id = LayoutIds.messageText;
                                TextView titleText = (TextView) ViewBindings.findChildViewById(view, id);
                                if (titleText != null) {
                                    id = LayoutIds.subtitleText;
                                    TextView subtitleText = (TextView) ViewBindings.findChildViewById(view, id);
                                    if (subtitleText != null) {
                                        id = LayoutIds.toolbar;
                                        ZenbefenMaterialToolbar toolbar = (ZenbefenMaterialToolbar) ViewBindings.findChildViewById(view, id);
                                        if (toolbar != null) {
                                            return new DualActionBinding((CoordinatorLayout) view, primaryButton, secondaryButton,
                                                    appBar, illustration, formLayout, scrollView, coordinator, titleText,
                                                    subtitleText, toolbar);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: both buttons found but appBar missing leaves id at LayoutIds.appBar, so the
        // message names that resource; an id unknown to the resources makes getResourceName throw
        // NotFoundException.
        String missingId = view.getResources().getResourceName(id);
        // The message is the fixed prefix followed by the full resource name in package:type/entry
        // form.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static DualActionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated against the parent for layout params but not attached by the inflater;
        // attachToParent true needs a non-null parent.
        View layoutView = inflater.inflate(LayoutResources.dualAction, parent, false);
        if (attachToParent) {
            parent.addView(layoutView);
        }

        // A layout missing any required child fails here instead of later, when a field is used.
        return bind(layoutView);
    }
}
