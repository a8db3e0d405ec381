/*
 * Gives typed access to the views of the switch group tile layout. inflate builds the tree from
 * LayoutIds.switchGroupTile and delegates to bind. bind finds the image, switch group, title,
 * subtitle and container views by id in that order, casts each, and builds the binding only when
 * all five are found. Its switch group shares LetterIds.groupLayout with the icon button group of
 * ZenbefenCardImageBinding, so the cast is what separates the two layouts. A missing view raises a
 * NullPointerException naming its resource, and a wrong type raises ClassCastException.
 */
package app.binding4;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cc.zenbefen.dashboard.views.weltera.group.SwitchGroupLayout;
import cc.zenbefen.theme.material.ZenbefenCardLayout;
import cc.zenbefen.theme.material.ZenbefenImageView;
import cc.zenbefen.theme.material.ShapeConstraintLayout;

import app.ids.LayoutIds;
import app.ids.LetterIds;

// Card layout with an image and a SwitchGroupLayout
//
public final class SwitchGroupTileBinding {
    /**
     * The view passed to bind, cast to the card type and reached through getRoot.
     */
    private final ZenbefenCardLayout rootView;
    
    public final ZenbefenImageView imageView;

    
    /**
     * Bound from LetterIds.groupLayout, not an id named after this field.
     */
    public final SwitchGroupLayout switchGroup;

    
    public final TextView titleView;

    
    public final TextView subtitleView;

    
    /**
     * Bound from LetterIds.container, the id the other card bindings use for this view as well.
     */
    public final ShapeConstraintLayout shapeLayout;

    private SwitchGroupTileBinding(
        ZenbefenCardLayout rootView, 
        ZenbefenImageView imageView, 
        SwitchGroupLayout switchGroup, 
        TextView titleView, 
        TextView subtitleView, 
        ShapeConstraintLayout shapeLayout
        ) {
        this.rootView = rootView;
        
        this.imageView = imageView;

        
        this.switchGroup = switchGroup;

        
        this.titleView = titleView;

        
        this.subtitleView = subtitleView;

        
        this.shapeLayout = shapeLayout;

    }


    /**
     * The root is inflated unattached so the parent supplies only layout parameters, then added
     * when attachToParent is true; that case needs a non-null parent.
     */
    public static SwitchGroupTileBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.switchGroupTile, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The group is resolved before the title here, while ButtonTileBinding resolves its title
     * before its tile. With several views missing, the reported id therefore depends on this
     * order.
     */
    public static SwitchGroupTileBinding bind(View rootView) {
        
        ZenbefenImageView imageView = (ZenbefenImageView) ViewBindings.findChildViewById(rootView, LetterIds.imageView);

            if (imageView == null) {
                int missingId = LetterIds.imageView;
                throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(missingId))
                );
            }
        

        // A view under LetterIds.groupLayout of any type other than SwitchGroupLayout fails this
        // cast before the null check runs.
        SwitchGroupLayout switchGroup = (SwitchGroupLayout) ViewBindings.findChildViewById(rootView, LetterIds.groupLayout);

            if (switchGroup == null) {
                int missingId = LetterIds.groupLayout;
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
        

        // Searched below the root, like every child here; the message names LetterIds.subtitleView
        // when it is absent.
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
        return new SwitchGroupTileBinding(
            (ZenbefenCardLayout) rootView, 
            imageView, 
            switchGroup, 
            titleView, 
            subtitleView, 
            shapeLayout
        );
    }

    public ZenbefenCardLayout getRoot() {
        return rootView;
    }
}
