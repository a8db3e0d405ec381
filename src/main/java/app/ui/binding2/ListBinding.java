/*
 * Binds the list layout: a CoordinatorLayout root holding two buttons, a linear container, an app
 * bar, a RecyclerView and a toolbar. inflate inflates LayoutIds.list and calls bind. bind finds
 * six children in order and returns a binding only if all six exist; otherwise it throws naming
 * the first missing id. The root is reachable both through getRoot and through coordinatorView.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.theme.material.ZenbefenMaterialAppBarLayout;
import cc.zenbefen.theme.material.ZenbefenMaterialToolbar;

import app.provisioning2.LayoutIds;
import app.provisioning2.ViewIds;
import androidx.viewbinding.ViewBindings;

public final class ListBinding {
    /**
     * Holds the view found under ViewIds.auxiliaryButton.
     */
    public final Button button;
    /**
     * Holds the view found under ViewIds.container.
     */
    public final LinearLayout linearLayout;
    /**
     * Holds the view found under ViewIds.primaryButton.
     */
    public final Button secondaryButton;
    private final CoordinatorLayout rootView;
    public final ZenbefenMaterialAppBarLayout appBar;
    /**
     * Filled with the root view itself rather than a child, so it is the same object as getRoot().
     */
    public final CoordinatorLayout coordinatorView;
    public final RecyclerView recyclerView;
    public final ZenbefenMaterialToolbar toolbar;

    private ListBinding(
            CoordinatorLayout rootView,
            Button button,
            LinearLayout linearLayout,
            Button secondaryButton,
            ZenbefenMaterialAppBarLayout appBar,
            CoordinatorLayout coordinatorView,
            RecyclerView recyclerView,
            ZenbefenMaterialToolbar toolbar) {
        this.rootView = rootView;
        this.button = button;
        this.linearLayout = linearLayout;
        this.secondaryButton = secondaryButton;
        this.appBar = appBar;
        this.coordinatorView = coordinatorView;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }

    public CoordinatorLayout getRoot() {
        return rootView;
    }

    public static ListBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attachToRoot false returns the layout root, which bind casts. Attaching
        // is left to addView, which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(LayoutIds.list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Order of lookups: auxiliaryButton, container, primaryButton, appBar, recyclerView, toolbar.
     * If container is missing, id is ViewIds.container when the break runs, and none of the later
     * four lookups happen.
     */
    public static ListBinding bind(View rootView) {
        int id;
        missingId:
        {
            id = ViewIds.auxiliaryButton;
            Button button = ViewBindings.findChildViewById(rootView, id);
            if (button != null) {
                id = ViewIds.container;
                LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
                if (linearLayout != null) {
                    id = ViewIds.primaryButton;
                    Button secondaryButton = ViewBindings.findChildViewById(rootView, id);
                    if (secondaryButton != null) {
                        id = ViewIds.appBar;
                        ZenbefenMaterialAppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
                        if (appBar != null) {
                            // The cast comes after four lookups. A root of the wrong type that
                            // also lacks one of those four views throws the missing-view exception
                            // first.
                            CoordinatorLayout coordinatorView = (CoordinatorLayout) rootView;
                            
                            id = ViewIds.recyclerView;
                            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
                            if (recyclerView != null) {
                                id = ViewIds.toolbar;
                                ZenbefenMaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
                                if (toolbar != null) {
                                    // The two Button arguments sit in separate positions, so
                                    // button and secondaryButton depend on this order.
                                    return new ListBinding(
                                            (CoordinatorLayout) rootView,
                                            button,
                                            linearLayout,
                                            secondaryButton,
                                            appBar,
                                            coordinatorView,
                                            recyclerView,
                                            toolbar);
                                }
                            }
                        }
                    }
                }
            }
            break missingId;
        }
        // The resource name of the failed id is appended to the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
