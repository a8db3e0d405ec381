/*
 * Binds a web page screen whose ConstraintLayout root contains an app bar, a toolbar, back, menu
 * and close icons, a progress indicator and a WebView. inflate creates the layout from
 * Dimens.webPage and passes it to bind. bind resolves nine children by resource ID in a fixed
 * order, casts each to its widget type, and throws a NullPointerException naming the first missing
 * ID. The root is cast to ConstraintLayout only when the binding is built, after every lookup, and
 * getRoot returns it.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import cc.zenbefen.theme.material.ZenbefenMaterialAppBarLayout;
import cc.zenbefen.theme.material.ZenbefenMaterialIconView;
import cc.zenbefen.theme.material.ZenbefenMaterialToolbar;
import androidx.viewbinding.ViewBindings;
import app.widget.res.Dimens;
import app.widget.res.ResourceIds;

import com.google.android.material.progressindicator.CircularProgressIndicator;

public final class WebPageBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ZenbefenMaterialIconView backIcon;

    @NonNull
    public final ZenbefenMaterialIconView closeIcon;

    @NonNull
    public final ZenbefenMaterialIconView menuIcon;

    @NonNull
    public final ZenbefenMaterialAppBarLayout appBarLayout;

    /**
     * Filled from the content ID as a FrameLayout, and separate from contentLayout.
     */
    @NonNull
    public final FrameLayout contentFrame;

    /**
     * Filled from the container ID as a LinearLayout, not from the root.
     */
    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final CircularProgressIndicator progressIndicator;

    @NonNull
    public final ZenbefenMaterialToolbar toolbar;

    @NonNull
    public final WebView webView;

    /**
     * The parameter order back, menu, close differs from the field order back, close, menu. All
     * three icons share a type, so the positional call in bind must follow this order or the icons
     * are swapped silently.
     */
    private WebPageBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ZenbefenMaterialIconView backIcon,
            @NonNull ZenbefenMaterialIconView menuIcon,
            @NonNull ZenbefenMaterialIconView closeIcon,
            @NonNull ZenbefenMaterialAppBarLayout appBarLayout,
            @NonNull FrameLayout contentFrame,
            @NonNull LinearLayout contentLayout,
            @NonNull CircularProgressIndicator progressIndicator,
            @NonNull ZenbefenMaterialToolbar toolbar,
            @NonNull WebView webView
    ) {
        this.rootView = rootView;
        this.backIcon = backIcon;
        this.menuIcon = menuIcon;
        this.closeIcon = closeIcon;
        this.appBarLayout = appBarLayout;
        this.contentFrame = contentFrame;
        this.contentLayout = contentLayout;
        this.progressIndicator = progressIndicator;
        this.toolbar = toolbar;
        this.webView = webView;
    }

    @NonNull
    public static WebPageBinding bind(@NonNull View rootView) {
        // Lookup order is icons, app bar, content, container, progress indicator, toolbar, then
        // web view. The first missing ID in that order is the one reported.
        int id = ResourceIds.backIcon;
        ZenbefenMaterialIconView backIcon = (ZenbefenMaterialIconView) ViewBindings.findChildViewById(rootView, id);
        if (backIcon == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = ResourceIds.menuIcon;
        ZenbefenMaterialIconView menuIcon = (ZenbefenMaterialIconView) ViewBindings.findChildViewById(rootView, id);
        if (menuIcon == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = ResourceIds.closeIcon;
        ZenbefenMaterialIconView closeIcon = (ZenbefenMaterialIconView) ViewBindings.findChildViewById(rootView, id);
        if (closeIcon == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = ResourceIds.appBarLayout;
        ZenbefenMaterialAppBarLayout appBarLayout = (ZenbefenMaterialAppBarLayout) ViewBindings.findChildViewById(rootView, id);
        if (appBarLayout == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = ResourceIds.content;
        FrameLayout contentFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
        if (contentFrame == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = ResourceIds.container;
        LinearLayout contentLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (contentLayout == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = ResourceIds.progressIndicator;
        // The view with this ID must be a Material Components CircularProgressIndicator or a
        // subclass, otherwise the cast throws.
        CircularProgressIndicator progressIndicator = (CircularProgressIndicator) ViewBindings.findChildViewById(rootView, id);
        if (progressIndicator == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = ResourceIds.toolbar;
        ZenbefenMaterialToolbar toolbar = (ZenbefenMaterialToolbar) ViewBindings.findChildViewById(rootView, id);
        if (toolbar == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = ResourceIds.webView;
        // A null lookup passes the cast and is caught by the check below. A view of a different
        // class throws ClassCastException here.
        WebView webView = (WebView) ViewBindings.findChildViewById(rootView, id);
        if (webView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        // The root is cast here, so a wrong root type surfaces only after every child lookup has
        // succeeded.
        return new WebPageBinding(
                (ConstraintLayout) rootView,
                backIcon,
                menuIcon,
                closeIcon,
                appBarLayout,
                contentFrame,
                contentLayout,
                progressIndicator,
                toolbar,
                webView
        );
    }

    @NonNull
    public static WebPageBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses a null parent and no attach, so the caller must add the returned root to a
        // hierarchy.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WebPageBinding inflate(
            @NonNull LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent
    ) {
        // The parent only supplies layout params. A null parent with attachToParent true throws a
        // NullPointerException at addView.
        View root = inflater.inflate(Dimens.webPage, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
