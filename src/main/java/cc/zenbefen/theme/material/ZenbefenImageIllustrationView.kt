/*
 * Gives the image view a themed shape background with an optional border and fill, and clips its
 * content to that shape. Each value comes from the view's XML attributes, then from the
 * imageIllustrationStyle theme attribute, then from the Illustration_Image default style.
 */
package cc.zenbefen.theme.material

import android.content.Context
import android.util.AttributeSet
import android.view.ViewOutlineProvider
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import app.resources5.DefStyleResIds
import app.resources5.ResourceIds
import app.resources5.ThemeAttrs

class ZenbefenImageIllustrationView : ZenbefenImageView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun initAttributes(context: Context, attrs: AttributeSet?) {
        // ZenbefenImageView's constructors call this override, and its base version may install a
        // rounded outline from shapeAppearance; the BACKGROUND provider set next replaces it.
        super.initAttributes(context, attrs)
        clipToOutline = true
        outlineProvider = ViewOutlineProvider.BACKGROUND
        var typedArray = context.obtainStyledAttributes(attrs, ResourceIds.ZenbefenImageIllustrationView, ThemeAttrs.imageIllustrationStyle, DefStyleResIds.Illustration_Image)
        // A missing border size gives 0, so the drawable draws no visible stroke; missing colors
        // leave the drawable's own defaults.
        val borderSize = typedArray.getDimensionPixelSize(ResourceIds.ZenbefenImageIllustrationView_borderSize, 0)
        val colorBorder = typedArray.getColorStateList(ResourceIds.ZenbefenImageIllustrationView_borderColor)
        val colorBackground = typedArray.getColorStateList(ResourceIds.ZenbefenImageIllustrationView_backgroundColor)
        typedArray.recycle()
        // Built from the same attributes and style chain, so the corner shape falls back through
        // the theme the same way the colors do.
        val shapeAppearanceModel = ShapeAppearanceModel.builder(context, attrs, ThemeAttrs.imageIllustrationStyle, DefStyleResIds.Illustration_Image).build()
        val drawable = MaterialShapeDrawable(shapeAppearanceModel)
        drawable.strokeWidth = borderSize.toFloat()
        if (colorBorder != null) {
            drawable.strokeColor = colorBorder
        }
        if (colorBackground != null) {
            drawable.fillColor = colorBackground
        }
        background = drawable
    }
}
