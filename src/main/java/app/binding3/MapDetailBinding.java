/*
 * Holds typed references to the seven required views of the map detail layout, whose root is a
 * CoordinatorLayout. inflate creates the tree from res.Layouts.map_detail, optionally adds it to
 * the parent, and passes the root to bind; bind can also be called directly on a root that is
 * already inflated. bind resolves each id in a fixed order and either builds the binding from all
 * seven views or throws with the resource name of the first one it could not find. Every field is
 * final and set once by the private constructor from a single bind call.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import cc.zenbefen.theme.ZenbefenMapView;
import cc.zenbefen.theme.material.ZenbefenImageView;
import cc.zenbefen.theme.material.ZenbefenMaterialAppBarLayout;
import cc.zenbefen.theme.material.ZenbefenMaterialButton;
import cc.zenbefen.theme.material.ZenbefenMaterialChip;
import cc.zenbefen.theme.material.ZenbefenMaterialToolbar;

import androidx.viewbinding.ViewBindings;

public final class MapDetailBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final ZenbefenMaterialButton actionButton;

    @NonNull
    public final ZenbefenMaterialAppBarLayout appBar;

    @NonNull
    public final ZenbefenImageView imageView;

    @NonNull
    public final FrameLayout frameLayout;

    @NonNull
    public final ZenbefenMapView mapView;

    @NonNull
    public final ZenbefenMaterialChip chip;

    @NonNull
    public final ZenbefenMaterialToolbar toolbar;

    private MapDetailBinding(@NonNull CoordinatorLayout rootView,
            @NonNull ZenbefenMaterialButton actionButton,
            @NonNull ZenbefenMaterialAppBarLayout appBar, @NonNull ZenbefenImageView imageView,
            @NonNull FrameLayout frameLayout, @NonNull ZenbefenMapView mapView,
            @NonNull ZenbefenMaterialChip chip, @NonNull ZenbefenMaterialToolbar toolbar) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.appBar = appBar;
        this.imageView = imageView;
        this.frameLayout = frameLayout;
        this.mapView = mapView;
        this.chip = chip;
        this.toolbar = toolbar;
    }

    @NonNull
    public CoordinatorLayout getRootView() {
        return rootView;
    }

    @NonNull
    public static MapDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Giving the inflater the parent while attachToRoot is false lets it derive layout params
        // without adding the view; the addView below does the attaching, so attachToParent set to
        // true with a null parent ends in a NullPointerException.
        View root = inflater.inflate(res.Layouts.map_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MapDetailBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            id = res.Ids.action_button;
            ZenbefenMaterialButton actionButton = (ZenbefenMaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = res.Ids.app_bar;
            ZenbefenMaterialAppBarLayout appBar = (ZenbefenMaterialAppBarLayout) ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            id = res.Ids.image_view;
            ZenbefenImageView imageView = (ZenbefenImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            // The FrameLayout field is looked up under res.Ids.content, not under an id that
            // matches the field name.
            id = res.Ids.content;
            FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (frameLayout == null) {
                break missingId;
            }

            id = res.Ids.map_view;
            ZenbefenMapView mapView = (ZenbefenMapView) ViewBindings.findChildViewById(rootView, id);
            if (mapView == null) {
                break missingId;
            }

            id = res.Ids.chip;
            ZenbefenMaterialChip chip = (ZenbefenMaterialChip) ViewBindings.findChildViewById(rootView, id);
            if (chip == null) {
                break missingId;
            }

            id = res.Ids.toolbar;
            ZenbefenMaterialToolbar toolbar = (ZenbefenMaterialToolbar) ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // Reached only when all seven lookups returned non-null. rootView must be a
            // CoordinatorLayout or this cast throws ClassCastException; likewise, a view found
            // under one of the ids but of a different type fails at its own cast instead of
            // producing the missing-view message.
            return new MapDetailBinding((CoordinatorLayout) rootView, actionButton, appBar,
                    imageView, frameLayout, mapView, chip, toolbar);
        }
        // id still holds the last value assigned, the id whose lookup failed: if action_button and
        // app_bar are found but image_view is not, the message names image_view even when map_view
        // or toolbar are missing too.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
