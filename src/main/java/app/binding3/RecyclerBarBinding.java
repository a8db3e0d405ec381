/*
 * Binds the recycler_bar layout, a CoordinatorLayout holding an app bar, a toolbar and a
 * RecyclerView. inflate creates the tree and passes it to bind, which requires all three views and
 * throws a NullPointerException naming the first absent id. The resulting object only holds the
 * references; configuring the list, such as its adapter, is left to the caller.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.theme.material.ZenbefenMaterialAppBarLayout;
import cc.zenbefen.theme.material.ZenbefenMaterialToolbar;

import androidx.viewbinding.ViewBindings;

public final class RecyclerBarBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final ZenbefenMaterialAppBarLayout appBar;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final ZenbefenMaterialToolbar toolbar;

    private RecyclerBarBinding(@NonNull CoordinatorLayout rootView,
            @NonNull ZenbefenMaterialAppBarLayout appBar, @NonNull RecyclerView recyclerView,
            @NonNull ZenbefenMaterialToolbar toolbar) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }

    @NonNull
    public CoordinatorLayout getRootView() {
        return rootView;
    }

    @NonNull
    public static RecyclerBarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params but the view is not attached here; the following
        // addView attaches it, so attachToParent true needs a non-null parent.
        View root = inflater.inflate(res.Layouts.recycler_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecyclerBarBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            id = res.Ids.app_bar;
            ZenbefenMaterialAppBarLayout appBar = (ZenbefenMaterialAppBarLayout) ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            id = res.Ids.recycler_view;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = res.Ids.toolbar;
            ZenbefenMaterialToolbar toolbar = (ZenbefenMaterialToolbar) ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // Reached once app_bar, recycler_view and toolbar were all found; a root that is not a
            // CoordinatorLayout throws ClassCastException here.
            return new RecyclerBarBinding((CoordinatorLayout) rootView, appBar, recyclerView,
                    toolbar);
        }
        // id names the first failed lookup in order: a layout missing both recycler_view and
        // toolbar reports recycler_view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
