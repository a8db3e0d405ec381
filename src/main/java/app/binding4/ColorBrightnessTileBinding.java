/*
 * Gives typed access to the views of the color and brightness tile layout. inflate creates the
 * tree from LayoutIds.colorBrightnessTile and passes its root to bind. bind finds the image,
 * title, tile, subtitle and container views by id, casts each one and returns an immutable binding
 * holding them with the root. Its ids and lookup order match ButtonTileBinding; only the tile
 * view's type differs. So a tree whose LetterIds.tileLayout view is not a
 * ColorBrightnessTileLayout fails with ClassCastException, and a missing view fails with a
 * NullPointerException naming its resource.
 */
package app.binding4;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cc.zenbefen.dashboard.views.weltera.tile.ColorBrightnessTileLayout;
import cc.zenbefen.theme.material.ZenbefenCardLayout;
import cc.zenbefen.theme.material.ZenbefenImageView;
import cc.zenbefen.theme.material.ShapeConstraintLayout;

import app.ids.LayoutIds;
import app.ids.LetterIds;

// Card layout with an image and a ColorBrightnessTileLayout
//
public final class ColorBrightnessTileBinding {
    /**
     * The view passed to bind, cast to the card type; it is exposed only through getRoot.
     */
    private final ZenbefenCardLayout rootView;
    
    public final ZenbefenImageView imageView;

    
    public final TextView titleView;

    
    /**
     * Read from LetterIds.tileLayout, the same id ButtonTileBinding uses for a ButtonTileLayout,
     * so the cast here is what tells the two tile kinds apart.
     */
    public final ColorBrightnessTileLayout colorBrightnessTile;

    
    public final TextView subtitleView;

    
    /**
     * Found under LetterIds.container rather than an id named after the field.
     */
    public final ShapeConstraintLayout shapeLayout;

    private ColorBrightnessTileBinding(
        ZenbefenCardLayout rootView, 
        ZenbefenImageView imageView, 
        TextView titleView, 
        ColorBrightnessTileLayout colorBrightnessTile, 
        TextView subtitleView, 
        ShapeConstraintLayout shapeLayout
        ) {
        this.rootView = rootView;
        
        this.imageView = imageView;

        
        this.titleView = titleView;

        
        this.colorBrightnessTile = colorBrightnessTile;

        
        this.subtitleView = subtitleView;

        
        this.shapeLayout = shapeLayout;

    }


    /**
     * Inflation never attaches directly; it lets the parent supply layout parameters and then
     * calls addView only when asked, which needs a non-null parent.
     */
    public static ColorBrightnessTileBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.colorBrightnessTile, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each lookup searches below rootView and stops the whole bind at the first missing id, so
     * either every field is set or nothing is returned.
     */
    public static ColorBrightnessTileBinding bind(View rootView) {
        
        ZenbefenImageView imageView = (ZenbefenImageView) ViewBindings.findChildViewById(rootView, LetterIds.imageView);

            if (imageView == null) {
                int missingId = LetterIds.imageView;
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
        

        // The cast runs before the null check; a null result passes the cast and then fails the
        // check, while a view of another type fails the cast.
        ColorBrightnessTileLayout colorBrightnessTile = (ColorBrightnessTileLayout) ViewBindings.findChildViewById(rootView, LetterIds.tileLayout);

            if (colorBrightnessTile == null) {
                int missingId = LetterIds.tileLayout;
                throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(missingId))
                );
            }
        

        // Same lookup-then-check pattern as above; the message names LetterIds.subtitleView
        // through getResourceName.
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
        return new ColorBrightnessTileBinding(
            (ZenbefenCardLayout) rootView, 
            imageView, 
            titleView, 
            colorBrightnessTile, 
            subtitleView, 
            shapeLayout
        );
    }

    public ZenbefenCardLayout getRoot() {
        return rootView;
    }
}
