/*
 * Binds the app_bar_progress layout: inflate creates the view tree and hands its root to bind,
 * which looks up the app bar, circular progress layout and toolbar and passes them to the private
 * constructor. A binding therefore only exists when all three views were found.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import cc.zenbefen.theme.material.ZenbefenCircularProgressLayout;
import cc.zenbefen.theme.material.ZenbefenMaterialAppBarLayout;
import cc.zenbefen.theme.material.ZenbefenMaterialToolbar;

import androidx.viewbinding.ViewBindings;

import com.zenbefen.android.R;

/**
 * View binding for the app_bar_progress layout.
 */
public final class AppBarProgressBinding {
    private final CoordinatorLayout rootView;

    public final ZenbefenMaterialAppBarLayout appBar;

    public final ZenbefenCircularProgressLayout progressIndicator;

    public final ZenbefenMaterialToolbar toolbar;

    private AppBarProgressBinding(
            CoordinatorLayout rootView, ZenbefenMaterialAppBarLayout appBar,
            ZenbefenCircularProgressLayout progressIndicator,
            ZenbefenMaterialToolbar toolbar
    ) {
        this.rootView = rootView;

        this.appBar = appBar;

        this.progressIndicator = progressIndicator;

        this.toolbar = toolbar;
    }

    public CoordinatorLayout getRootView() {
        return this.rootView;
    }

    /**
     * Looks the views up in a fixed order (app bar, then progress indicator, then toolbar) and
     * throws a NullPointerException naming the first ID not found below rootView. If both of the
     * last two are absent, the message names progressIndicator. rootView must itself be a
     * CoordinatorLayout for the final cast.
     */
    public static AppBarProgressBinding bind(View rootView) {
        int id;
        ZenbefenMaterialAppBarLayout appBar = ViewBindings.findChildViewById(rootView, R.id.appBar);
        if (appBar != null) {
            ZenbefenCircularProgressLayout progressIndicator = ViewBindings.findChildViewById(rootView, R.id.progressIndicator);
            if (progressIndicator != null) {
                ZenbefenMaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
                if (toolbar != null) {
                    return new AppBarProgressBinding((CoordinatorLayout) rootView, appBar, progressIndicator, toolbar);
                }
                id = R.id.toolbar;
                String missingId = rootView.getResources().getResourceName(id);
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
            }
            id = R.id.progressIndicator;
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        id = R.id.appBar;
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static AppBarProgressBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false still lets parent supply layout parameters. The root
        // is added by hand below, so parent must be non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.app_bar_progress, parent, false);
        if (attachToParent)
            parent.addView(root);

        return bind(root);
    }
}
