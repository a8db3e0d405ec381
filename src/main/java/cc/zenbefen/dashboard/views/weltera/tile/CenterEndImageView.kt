/*
 * Shows an image that is scaled to fit whole inside the view, centered vertically and pinned to
 * one horizontal edge. setImageUrl takes the image from one of three sources: a tinted theme icon
 * for single characters and names that isZenbefenName accepts, a local drawable resource, or a
 * remote image loaded with Coil from a URL that serverData builds. Each time a drawable arrives,
 * and each time the layout size changes, updateImageMatrix rebuilds the matrix from the drawable's
 * intrinsic size and the view size. Pending Coil requests are disposed when a new image is set and
 * when the view is detached.
 */
package cc.zenbefen.dashboard.views.weltera.tile

import android.content.Context
import android.graphics.Matrix
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.AttributeSet
import android.widget.ImageView
import cc.zenbefen.dashboard.ThemeAttrs
import cc.zenbefen.theme.utils.ZenbefenIcons
import cc.zenbefen.theme.utils.isZenbefenName
import com.zenbefen.android.model.additional.ServerData
import coil.Coil
import coil.request.ImageRequest
import coil.target.Target
import coil.util.CoilUtils
import kotlin.math.min
import app.util.DeviceUtils
import localimages.LocalImageResources
import app.theme.ThemeColors

class CenterEndImageView : CenterEndImageViewBase {

    /**
     * This must be set before setImageUrl gets a name that matches no icon and no local resource,
     * because the remote branch reads it.
     */
    lateinit var serverData: ServerData

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    private val imageMatrix = Matrix()

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancels any pending Coil request so that its target does not set an image on a detached
        // view.
        CoilUtils.dispose(this)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        if (changed) { // if the new size changed then we must update imageMatrix
            updateImageMatrix()
        }
    }

    fun setImageUrl(imageUrl: String?) {
        // Disposing first stops an older request from finishing later and replacing the image
        // chosen now.
        CoilUtils.dispose(this)
        if (imageUrl.isNullOrEmpty()) {
            setImageBitmap(null)
        } else if (imageUrl.length == 1 || isZenbefenName(imageUrl)) {
            applyThemeImage(imageUrl)
            updateImageMatrix()
        } else {
            // Check for local resource
            val resId = LocalImageResources.getInstance().getResourceId(imageUrl)
            // A zero id is taken to mean that no local resource matched, so the name is turned
            // into a server URL and loaded; the !! throws if that URL is null.
            if (resId == 0) {
                Coil.imageLoader(context).enqueue(
                    ImageRequest.Builder(context)
                        .data(serverData.getServerImageUrl(imageUrl)!!)
                        .target(object : Target {
                            // Nothing happens when the load starts, so the previous image stays
                            // until the load ends.
                            override fun onStart(placeholder: Drawable?) {
                            }

                            override fun onSuccess(result: Drawable) {
                                setImageDrawable(result)
                                // The scale depends on the new drawable's intrinsic size, so the
                                // matrix is recomputed for each new drawable.
                                updateImageMatrix()
                            }

                            override fun onError(error: Drawable?) {
                                setImageBitmap(null)
                            }
                        })
                        .build()
                )
            } else {
                setImageResource(resId)
                updateImageMatrix()
            }
        }
    }

    private fun applyThemeImage(imageUrl: String) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (this.getResources().getConfiguration().isNightModeActive()) {
                this.setZenbefenIcon(
                    ZenbefenIcons.IconSpec.parse(imageUrl), ThemeColors.resolveViewColor(
                        this, ThemeAttrs.iconColorNight
                    )
                )
            } else {
                this.setZenbefenIcon(
                    ZenbefenIcons.IconSpec.parse(imageUrl), ThemeColors.resolveViewColor(
                        this, ThemeAttrs.iconColorDay
                    )
                )
            }
        } else {
            this.setZenbefenIcon(
                ZenbefenIcons.IconSpec.parse(imageUrl), ThemeColors.resolveViewColor(
                    this, ThemeAttrs.iconColorDay
                )
            )
        }
    }

    private fun updateImageMatrix() {
        var width: Int
        var height: Int

        val drawable = getDrawable()
        if (drawable != null) {
            // width and height of View
            width = getWidth()
            height = getHeight()
            // The size is still zero before the first layout; onLayout calls this method again
            // once the size is known.
            if (width == 0 || height == 0) {
                return
            }

            // MATRIX scale type makes the view draw with imageMatrix instead of a built-in scale
            // type.
            setScaleType(ImageView.ScaleType.MATRIX)
            imageMatrix.reset()
            var mDrawableWidth = drawable.intrinsicWidth
            var mDrawableHeight = drawable.intrinsicHeight

            // Calculation for FIT CENTER
            var actualHeightRatio = (height * 1.0f) / mDrawableHeight
            var actualWidthRatio = (width * 1.0f) / mDrawableWidth
            // Taking the smaller ratio fits the whole image. A 200 by 100 view with a 50 by 50
            // drawable gives a height ratio of 2 and a width ratio of 4, so the scale is 2 and the
            // image becomes 100 by 100.
            val desiredScale = min(actualHeightRatio, actualWidthRatio)
            val dx = 0.0f
            // vertical offset that centers the scaled image
            val dy = (height - mDrawableHeight * desiredScale) / 2.0f
            // apply calculated scales and translates to matrix
            imageMatrix.setScale(desiredScale, desiredScale, 0.0f, 0.0f)
            // This offset puts the scaled image against the right edge. In that example it is 200
            // - 100 = 100, and dy is (100 - 100) / 2 = 0.
            val rightAlignX = width - mDrawableWidth * desiredScale
            // DeviceUtils.isLayoutRtl is true in a left-to-right layout, whose end edge is the right.
            if (DeviceUtils.isLayoutRtl(context)) {
                imageMatrix.postTranslate(rightAlignX, dy)
            } else {
                // In RTL the end edge is the left one, so the image stays at x 0.
                imageMatrix.postTranslate(dx, dy)
            }
            // set matrix to ImageView
            setImageMatrix(imageMatrix)
        }
    }
}
