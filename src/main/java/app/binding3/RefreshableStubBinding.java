/*
 * Binds the refreshable_stub layout, whose CoordinatorLayout root must contain an app bar, a
 * toolbar, a ViewStub, a RecyclerView, a circular progress layout and a SwipeRefreshLayout.
 * inflate creates the tree from that layout and forwards it to bind; bind resolves the six ids one
 * after another and either builds the binding or throws with the resource name of the first
 * missing view. The stub field refers to the ViewStub itself, so binding must happen while that
 * stub can still be found by id. Nothing is stored besides the final view references.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cc.zenbefen.theme.material.ZenbefenCircularProgressLayout;
import cc.zenbefen.theme.material.ZenbefenMaterialAppBarLayout;
import cc.zenbefen.theme.material.ZenbefenMaterialToolbar;

import androidx.viewbinding.ViewBindings;

public final class RefreshableStubBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final ZenbefenMaterialAppBarLayout appBar;

    @NonNull
    public final ViewStub stub;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final ZenbefenCircularProgressLayout progressLayout;

    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    @NonNull
    public final ZenbefenMaterialToolbar toolbar;

    private RefreshableStubBinding(@NonNull CoordinatorLayout rootView,
            @NonNull ZenbefenMaterialAppBarLayout appBar, @NonNull ViewStub stub,
            @NonNull RecyclerView recyclerView, @NonNull ZenbefenCircularProgressLayout progressLayout,
            @NonNull SwipeRefreshLayout refreshLayout, @NonNull ZenbefenMaterialToolbar toolbar) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.stub = stub;
        this.recyclerView = recyclerView;
        this.progressLayout = progressLayout;
        this.refreshLayout = refreshLayout;
        this.toolbar = toolbar;
    }

    @NonNull
    public CoordinatorLayout getRootView() {
        return rootView;
    }

    @NonNull
    public static RefreshableStubBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation uses parent for layout params only; the view is attached by the addView below,
        // which throws NullPointerException if parent is null and attachToParent is true.
        View root = inflater.inflate(res.Layouts.refreshable_stub, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RefreshableStubBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            id = res.Ids.app_bar;
            ZenbefenMaterialAppBarLayout appBar = (ZenbefenMaterialAppBarLayout) ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            // The stub is required: when nothing is found under res.Ids.stub at bind time, bind
            // throws with the stub's resource name instead of returning a binding.
            id = res.Ids.stub;
            ViewStub stub = (ViewStub) ViewBindings.findChildViewById(rootView, id);
            if (stub == null) {
                break missingId;
            }

            id = res.Ids.recycler_view;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            // progress_layout and refresh_layout are resolved independently from the root, so the
            // binding depends only on each id being present somewhere below rootView, not on how
            // these views are nested.
            id = res.Ids.progress_layout;
            ZenbefenCircularProgressLayout progressLayout = (ZenbefenCircularProgressLayout) ViewBindings.findChildViewById(rootView, id);
            if (progressLayout == null) {
                break missingId;
            }

            id = res.Ids.refresh_layout;
            SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = res.Ids.toolbar;
            ZenbefenMaterialToolbar toolbar = (ZenbefenMaterialToolbar) ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // All six lookups succeeded; rootView is cast to CoordinatorLayout, so any other root
            // class throws ClassCastException.
            return new RefreshableStubBinding((CoordinatorLayout) rootView, appBar, stub,
                    recyclerView, progressLayout, refreshLayout, toolbar);
        }
        // The reported id is the first failing one in lookup order: if only progress_layout and
        // toolbar are absent, the message names progress_layout.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
