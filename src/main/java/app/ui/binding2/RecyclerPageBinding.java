/*
 * Inflates or wraps the list page layout and resolves its children into typed final fields.
 * inflate builds the tree from LayoutIds.recyclerPage and passes it to bind. bind runs eight id
 * lookups in a fixed order, casts the root to CoordinatorLayout, and builds the instance only when
 * all of them succeed. The first missing id ends bind with a NullPointerException naming it.
 */
package app.ui.binding2;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.theme.material.ZenbefenMaterialAppBarLayout;
import cc.zenbefen.theme.material.ZenbefenMaterialButton;
import cc.zenbefen.theme.material.ZenbefenMaterialToolbar;

import app.provisioning2.LayoutIds;
import app.provisioning2.ViewIds;

/**
 * Final fields set once by the private constructor, which only bind calls, so no field is ever
 * null.
 */
public final class RecyclerPageBinding {
    @NonNull
    private final CoordinatorLayout rootView;
    @NonNull
    public final Button button;
    /**
     * A separate view from button, found under its own id ViewIds.actionButton.
     */
    @NonNull
    public final ZenbefenMaterialButton actionButton;
    @NonNull
    public final ZenbefenMaterialAppBarLayout appBarLayout;
    @NonNull
    public final ConstraintLayout container;
    @NonNull
    public final ScrollView scrollView;
    /**
     * The root view cast, not looked up; the same object as rootView.
     */
    @NonNull
    public final CoordinatorLayout coordinator;
    @NonNull
    public final RecyclerView recyclerView;
    /**
     * Bound from ViewIds.header, so that id must be a Space in this layout.
     */
    @NonNull
    public final Space spacer;
    @NonNull
    public final ZenbefenMaterialToolbar toolbar;

    private RecyclerPageBinding(@NonNull CoordinatorLayout rootView, @NonNull Button button,
            @NonNull ZenbefenMaterialButton actionButton,
            @NonNull ZenbefenMaterialAppBarLayout appBarLayout,
            @NonNull ConstraintLayout container, @NonNull ScrollView scrollView,
            @NonNull CoordinatorLayout coordinator, @NonNull RecyclerView recyclerView,
            @NonNull Space spacer, @NonNull ZenbefenMaterialToolbar toolbar) {
        this.rootView = rootView;
        this.button = button;
        this.actionButton = actionButton;
        this.appBarLayout = appBarLayout;
        this.container = container;
        this.scrollView = scrollView;
        this.coordinator = coordinator;
        this.recyclerView = recyclerView;
        this.spacer = spacer;
        this.toolbar = toolbar;
    }

    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RecyclerPageBinding bind(@NonNull View rootView) {
        // Each lookup breaks out with the id of the first missing view.
        int id;
        // A full pass returns inside the block, so only a break reaches the throw. For example, if
        // ViewIds.recyclerView is absent, the five lookups before it pass and the root cast
        // succeeds; the sixth lookup breaks and its id is the one reported.
        missingId: {
            id = ViewIds.button;
            Button button = (Button) ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            id = ViewIds.actionButton;
            ZenbefenMaterialButton actionButton = (ZenbefenMaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = ViewIds.appBarLayout;
            ZenbefenMaterialAppBarLayout appBarLayout = (ZenbefenMaterialAppBarLayout) ViewBindings.findChildViewById(rootView, id);
            if (appBarLayout == null) {
                break missingId;
            }

            id = ViewIds.container;
            ConstraintLayout container = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = ViewIds.scrollView;
            ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            // A root of any other type throws ClassCastException here, after five lookups have
            // run.
            CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

            id = ViewIds.recyclerView;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = ViewIds.header;
            Space spacer = (Space) ViewBindings.findChildViewById(rootView, id);
            if (spacer == null) {
                break missingId;
            }

            id = ViewIds.toolbar;
            ZenbefenMaterialToolbar toolbar = (ZenbefenMaterialToolbar) ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // coordinator fills both the root argument and the coordinator field.
            return new RecyclerPageBinding(coordinator, button, actionButton, appBarLayout,
                    container, scrollView, coordinator, recyclerView, spacer, toolbar);
        }
        // getResourceName gives the package:type/entry name of the failed id, which the message
        // then shows.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static RecyclerPageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.recyclerPage, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
