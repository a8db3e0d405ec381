/*
 * Exposes the views of a CoordinatorLayout screen with an app bar and toolbar, an illustration
 * area inside a ScrollView that has a title and subtitle, a progress layout, and a RecyclerView in
 * a swipe-to-refresh container. inflate creates the tree from LayoutIds.illustrationScroll and
 * hands it to bind. bind resolves nine required children in sequence and builds the binding only
 * when none is missing. Unlike some sibling bindings, no field aliases the root view.
 */
package app.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;

import cc.zenbefen.theme.material.ZenbefenCircularProgressLayout;
import cc.zenbefen.theme.material.ZenbefenImageIllustrationView;
import cc.zenbefen.theme.material.ZenbefenMaterialAppBarLayout;
import cc.zenbefen.theme.material.ZenbefenMaterialToolbar;

import app.ids.LayoutIds;
import app.ids.LetterIds;

public final class IllustrationScrollBinding {
    public final ZenbefenMaterialAppBarLayout appBar;

    /**
     * Looked up under LetterIds.illustrationTitle.
     */
    public final TextView titleText;

    public final ZenbefenImageIllustrationView illustrationView;

    public final ScrollView scrollView;

    public final ZenbefenCircularProgressLayout progressLayout;

    public final RecyclerView recyclerView;

    public final SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Looked up under LetterIds.illustrationSubtitle, late in the sequence, just before the
     * toolbar.
     */
    public final TextView subtitleText;

    public final ZenbefenMaterialToolbar toolbar;

    private final CoordinatorLayout rootView;

    private IllustrationScrollBinding(CoordinatorLayout rootView, ZenbefenMaterialAppBarLayout appBar,
            TextView titleText, ZenbefenImageIllustrationView illustrationView, ScrollView scrollView,
            ZenbefenCircularProgressLayout progressLayout, RecyclerView recyclerView,
            SwipeRefreshLayout swipeRefreshLayout, TextView subtitleText, ZenbefenMaterialToolbar toolbar) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.titleText = titleText;
        this.illustrationView = illustrationView;
        this.scrollView = scrollView;
        this.progressLayout = progressLayout;
        this.recyclerView = recyclerView;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.subtitleText = subtitleText;
        this.toolbar = toolbar;
    }

    /**
     * Inflates with attachToRoot false so the parent only supplies layout params. When
     * attachToParent is true, parent must be non-null because the view is then added to it
     * directly.
     */
    public static IllustrationScrollBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.illustrationScroll, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run in this order: app bar, title, illustration, scroll view, progress layout,
     * RecyclerView, SwipeRefreshLayout, subtitle, toolbar. Each one sets id first, so the failure
     * path reports the first absent view.
     */
    public static IllustrationScrollBinding bind(View rootView) {
        int id = LetterIds.appBar;
        ZenbefenMaterialAppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
        if (appBar != null) {
            id = LetterIds.illustrationTitle;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText != null) {
                id = LetterIds.illustration;
                ZenbefenImageIllustrationView illustrationView = ViewBindings.findChildViewById(rootView, id);
                if (illustrationView != null) {
                    id = LetterIds.illustrationScroll;
                    ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
                    if (scrollView != null) {
                        id = LetterIds.progressLayout;
                        ZenbefenCircularProgressLayout progressLayout = ViewBindings.findChildViewById(rootView, id);
                        if (progressLayout != null) {
                            id = LetterIds.recyclerView;
                            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
                            if (recyclerView != null) {
                                id = LetterIds.swipeRefreshLayout;
                                SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
                                if (swipeRefreshLayout != null) {
                                    id = LetterIds.illustrationSubtitle;
                                    TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
                                    if (subtitleText != null) {
                                        id = LetterIds.toolbar;
                                        ZenbefenMaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
                                        if (toolbar != null) {
                                            // The root is cast only here, after all nine lookups
                                            // succeed, so a non-CoordinatorLayout root that has
                                            // every child fails with ClassCastException rather
                                            // than the missing-view exception.
                                            return new IllustrationScrollBinding((CoordinatorLayout) rootView, appBar,
                                                    titleText, illustrationView, scrollView,
                                                    progressLayout, recyclerView, swipeRefreshLayout,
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
        // Example: if every view up to the SwipeRefreshLayout is found but the subtitle is absent,
        // id equals LetterIds.illustrationSubtitle and its resource name is reported.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public CoordinatorLayout getRoot() {
        return rootView;
    }
}
