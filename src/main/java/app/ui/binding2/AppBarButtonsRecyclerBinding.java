/*
 * Holds typed references to the views of a layout whose root is a CoordinatorLayout, containing a
 * ConstraintLayout with two buttons, an app bar with a toolbar, and a RecyclerView. A caller
 * either uses inflate, which builds the layout and passes it to bind, or calls bind on a view it
 * already has. bind resolves each required child in a fixed order and either returns a populated
 * instance or throws. The constructor is private and is only reached after every lookup succeeded,
 * so no public field is null.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import cc.zenbefen.theme.material.ZenbefenMaterialAppBarLayout;
import cc.zenbefen.theme.material.ZenbefenMaterialToolbar;
import app.provisioning2.LayoutIds;
import app.provisioning2.ViewIds;

public final class AppBarButtonsRecyclerBinding {
    private final CoordinatorLayout rootView;
    public final ConstraintLayout contentLayout;
    public final Button firstButton;
    public final Button secondButton;
    public final ZenbefenMaterialAppBarLayout appBarLayout;
    /**
     * Same object as rootView, because bind passes the cast root in both positions.
     */
    public final CoordinatorLayout coordinatorLayout;
    public final RecyclerView recyclerView;
    public final ZenbefenMaterialToolbar toolbar;

    private AppBarButtonsRecyclerBinding(CoordinatorLayout rootView, ConstraintLayout contentLayout, Button firstButton,
            Button secondButton, ZenbefenMaterialAppBarLayout appBarLayout, CoordinatorLayout coordinatorLayout,
            RecyclerView recyclerView, ZenbefenMaterialToolbar toolbar) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.appBarLayout = appBarLayout;
        this.coordinatorLayout = coordinatorLayout;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }

    public CoordinatorLayout getRoot() {
        return rootView;
    }

    public static AppBarButtonsRecyclerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent still supplies layout params even though the inflater does not attach the
        // view; the view is added by hand below, so parent must be non-null whenever
        // attachToParent is true or addView throws.
        View root = inflater.inflate(LayoutIds.appBarButtonsRecycler, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static AppBarButtonsRecyclerBinding bind(View root) {
        int id;

        // id always holds the ID of the lookup in progress so the message after the chain can name
        // it; note the content layout is looked up under ViewIds.buttonsLayout.
        id = ViewIds.buttonsLayout;
        ConstraintLayout contentLayout = ViewBindings.findChildViewById(root, id);
        if (contentLayout != null) {

            id = ViewIds.firstButton;
            Button firstButton = ViewBindings.findChildViewById(root, id);
            if (firstButton != null) {

                id = ViewIds.secondButton;
                Button secondButton = ViewBindings.findChildViewById(root, id);
                if (secondButton != null) {

                    id = ViewIds.appBarLayout;
                    ZenbefenMaterialAppBarLayout appBarLayout = ViewBindings.findChildViewById(root, id);
                    if (appBarLayout != null) {

                        // Throws ClassCastException if the root is not a CoordinatorLayout; this
                        // cast runs only after the app bar check, so a missing app bar is reported
                        // first.
                        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) root;

                        id = ViewIds.recyclerView;
                        RecyclerView recyclerView = ViewBindings.findChildViewById(root, id);
                        if (recyclerView != null) {

                            id = ViewIds.toolbar;
                            ZenbefenMaterialToolbar toolbar = ViewBindings.findChildViewById(root, id);
                            if (toolbar != null) {

                                return new AppBarButtonsRecyclerBinding(coordinatorLayout, contentLayout, firstButton, secondButton, appBarLayout, coordinatorLayout, recyclerView, toolbar);
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; e.g. if just the RecyclerView is absent, id
        // still equals ViewIds.recyclerView and the message ends with its resource name.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
