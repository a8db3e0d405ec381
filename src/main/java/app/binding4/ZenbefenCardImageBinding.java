/*
 * Gives typed access to the views of a card layout with an image and an icon button group,
 * inflated from LayoutIds.zenbefenCardImage. inflate creates the tree and passes its root to bind.
 * bind finds the image, icon button group, title, subtitle and container views by id, in that
 * order, and builds the binding only after every view is found and cast. The group shares
 * LetterIds.groupLayout with SwitchGroupTileBinding, and the cast to IconButtonGroupLayout decides
 * which layout this binding accepts. A missing view raises a NullPointerException that names its
 * resource.
 */
package app.binding4;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cc.zenbefen.dashboard.views.weltera.group.IconButtonGroupLayout;
import cc.zenbefen.theme.material.ZenbefenCardLayout;
import cc.zenbefen.theme.material.ZenbefenImageView;
import cc.zenbefen.theme.material.ShapeConstraintLayout;

import app.ids.LayoutIds;
import app.ids.LetterIds;

// Card layout with an image and an IconButtonGroupLayout
//
public final class ZenbefenCardImageBinding {
    /**
     * The root passed to bind, cast to the card type and returned by getRoot.
     */
    private final ZenbefenCardLayout rootView;
    
    public final ZenbefenImageView imageView;

    
    /**
     * Bound from LetterIds.groupLayout; a SwitchGroupLayout under that id fails the cast in bind.
     */
    public final IconButtonGroupLayout iconButtonGroup;

    
    public final TextView titleView;

    
    public final TextView subtitleView;

    
    /**
     * Bound from LetterIds.container rather than an id named after the field.
     */
    public final ShapeConstraintLayout shapeLayout;

    private ZenbefenCardImageBinding(
        ZenbefenCardLayout rootView, 
        ZenbefenImageView imageView, 
        IconButtonGroupLayout iconButtonGroup, 
        TextView titleView, 
        TextView subtitleView, 
        ShapeConstraintLayout shapeLayout
        ) {
        this.rootView = rootView;
        
        this.imageView = imageView;

        
        this.iconButtonGroup = iconButtonGroup;

        
        this.titleView = titleView;

        
        this.subtitleView = subtitleView;

        
        this.shapeLayout = shapeLayout;

    }


    /**
     * Inflated without attaching so the parent's layout parameters apply, then added by hand when
     * requested; that path needs a non-null parent.
     */
    public static ZenbefenCardImageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.zenbefenCardImage, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The lookup order matches SwitchGroupTileBinding, so a tree missing several views reports the
     * same first id under either binding.
     */
    public static ZenbefenCardImageBinding bind(View rootView) {
        
        ZenbefenImageView imageView = (ZenbefenImageView) ViewBindings.findChildViewById(rootView, LetterIds.imageView);

            if (imageView == null) {
                int missingId = LetterIds.imageView;
                throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(missingId))
                );
            }
        

        // The cast runs on the found view before the null check, so a wrong type is reported as
        // ClassCastException and a missing view as NullPointerException.
        IconButtonGroupLayout iconButtonGroup = (IconButtonGroupLayout) ViewBindings.findChildViewById(rootView, LetterIds.groupLayout);

            if (iconButtonGroup == null) {
                int missingId = LetterIds.groupLayout;
                throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(missingId))
                );
            }
        

        // Searched below the root; the message uses getResourceName so it names
        // LetterIds.titleView rather than showing its number.
        TextView titleView = (TextView) ViewBindings.findChildViewById(rootView, LetterIds.titleView);

            if (titleView == null) {
                int missingId = LetterIds.titleView;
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
        



        // The root must be a ZenbefenCardLayout, or this cast throws.
        return new ZenbefenCardImageBinding(
            (ZenbefenCardLayout) rootView, 
            imageView, 
            iconButtonGroup, 
            titleView, 
            subtitleView, 
            shapeLayout
        );
    }

    public ZenbefenCardLayout getRoot() {
        return rootView;
    }
}
