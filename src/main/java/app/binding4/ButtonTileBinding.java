/*
 * Gives typed access to the views of the button tile layout. inflate builds the tree from
 * LayoutIds.buttonTile and hands its root to bind, which finds five required children by id, casts
 * each to its expected type and stores them, with the root, in an instance whose fields never
 * change. Callers may also call bind directly on a tree they inflated elsewhere. A missing child
 * stops binding with a NullPointerException naming the resource, and a view of the wrong type
 * fails its cast with a ClassCastException, so a half-filled binding is never returned.
 */
package app.binding4;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cc.zenbefen.dashboard.views.weltera.tile.ButtonTileLayout;
import cc.zenbefen.theme.material.ZenbefenCardLayout;
import cc.zenbefen.theme.material.ZenbefenImageView;
import cc.zenbefen.theme.material.ShapeConstraintLayout;

import app.ids.LayoutIds;
import app.ids.LetterIds;

// Card layout with an image and a ButtonTileLayout
//
public final class ButtonTileBinding {
    /**
     * The same view that was passed to bind, cast to the card type; it stays private and is
     * reached through getRoot.
     */
    private final ZenbefenCardLayout rootView;
    
    public final ZenbefenImageView imageView;

    
    public final TextView titleView;

    
    /**
     * Bound from the id LetterIds.tileLayout rather than an id named after this field;
     * ColorBrightnessTileBinding reads the same id for its own tile type.
     */
    public final ButtonTileLayout buttonTile;

    
    public final TextView subtitleView;

    
    /**
     * Bound from LetterIds.container, the id the other tile bindings also use for this view.
     */
    public final ShapeConstraintLayout shapeLayout;

    private ButtonTileBinding(
        ZenbefenCardLayout rootView, 
        ZenbefenImageView imageView, 
        TextView titleView, 
        ButtonTileLayout buttonTile, 
        TextView subtitleView, 
        ShapeConstraintLayout shapeLayout
        ) {
        this.rootView = rootView;
        
        this.imageView = imageView;

        
        this.titleView = titleView;

        
        this.buttonTile = buttonTile;

        
        this.subtitleView = subtitleView;

        
        this.shapeLayout = shapeLayout;

    }


    /**
     * The view is always inflated with attachToRoot false, so the parent only supplies layout
     * parameters. It is added by hand when attachToParent is true, which needs a non-null parent
     * or addView throws.
     */
    public static ButtonTileBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.buttonTile, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Children are looked up in a fixed order: image, title, tile, subtitle, container. The first
     * absent one aborts binding. findChildViewById searches only below rootView, so the root
     * itself never matches an id.
     */
    public static ButtonTileBinding bind(View rootView) {
        
        ZenbefenImageView imageView = (ZenbefenImageView) ViewBindings.findChildViewById(rootView, LetterIds.imageView);

            if (imageView == null) {
                int missingId = LetterIds.imageView;
                // getResourceName turns the numeric id into its package:type/name form, so the
                // message names the missing view instead of a bare integer.
                throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(missingId))
                );
            }
        

        TextView titleView = (TextView) ViewBindings.findChildViewById(rootView, LetterIds.titleView);

            if (titleView == null) {
                int missingId = LetterIds.titleView;
                throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(missingId))
                );
            }
        

        ButtonTileLayout buttonTile = (ButtonTileLayout) ViewBindings.findChildViewById(rootView, LetterIds.tileLayout);

            if (buttonTile == null) {
                int missingId = LetterIds.tileLayout;
                throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(missingId))
                );
            }
        

        TextView subtitleView = (TextView) ViewBindings.findChildViewById(rootView, LetterIds.subtitleView);

            if (subtitleView == null) {
                int missingId = LetterIds.subtitleView;
                throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(missingId))
                );
            }
        

        ShapeConstraintLayout shapeLayout = (ShapeConstraintLayout) ViewBindings.findChildViewById(rootView, LetterIds.container);

            if (shapeLayout == null) {
                int missingId = LetterIds.container;
                throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(missingId))
                );
            }
        



        // The root must be a ZenbefenCardLayout for this cast to succeed.
        return new ButtonTileBinding(
            (ZenbefenCardLayout) rootView, 
            imageView, 
            titleView, 
            buttonTile, 
            subtitleView, 
            shapeLayout
        );
    }

    public ZenbefenCardLayout getRoot() {
        return rootView;
    }
}
