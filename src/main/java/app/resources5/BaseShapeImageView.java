package app.resources5;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.zenbefen.android.model.core.widget.weltera.tiles.Shape;

import cc.zenbefen.theme.material.ZenbefenImageView;
import cc.zenbefen.theme.utils.ZenbefenIcons;

/**
 * An icon on a shaped background (circle, rectangle or square). Subclasses make their background
 * drawables in initViews/initDrawables, which run once from the constructor, and give them the
 * shape in applyShape.
 */
public abstract class BaseShapeImageView extends ZenbefenImageView {

    private Shape shape = Shape.CIRCLE;

    public BaseShapeImageView(Context context) {
        super(context);
        initViews(context, null);
        initDrawables(context, null);
    }

    public BaseShapeImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
        initDrawables(context, attrs);
    }

    protected void initViews(Context context, @Nullable AttributeSet attrs) {
    }

    protected void initDrawables(Context context, @Nullable AttributeSet attrs) {
    }

    protected abstract void applyShape(Shape shape);

    public Shape getShape() {
        return shape;
    }

    public void setShape(Shape shape) {
        this.shape = shape == null ? Shape.CIRCLE : shape;
        applyShape(this.shape);
    }

    /** The font icon of that name (or value), in the theme's color. */
    public void setIcon(@Nullable String iconName) {
        setZenbefenImage(iconName == null ? null : ZenbefenIcons.IconSpec.parse(iconName));
    }

    /** The font icon of that name (or value), in the given color. */
    public void setIcon(@Nullable String iconName, int color) {
        setIcon(iconName);
        setColor(color);
    }
}
