/*
 * Shows a widget image from either a themed icon name, which is resolved at once, or a URL loaded
 * through Coil, and then fits it to the view with a matrix it builds itself. setImage and
 * setImageWithTransform store the scaling, alpha, scale and rotation in fields before calling
 * loadImage. When a drawable arrives, updateMatrix reads those fields through computeImageMatrix,
 * and onLayout does the same. Only the latest Coil request is kept in pendingLoad, and each new
 * load or clear disposes the previous one so a late result cannot replace a newer image.
 * clearImage sets the transform fields back to identity.
 */
package cc.zenbefen.dashboard.views





import coil.request.ImageRequest
import coil.request.Disposable
import coil.Coil
import coil.util.CoilUtils
import coil.target.Target
import android.content.Context
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import cc.zenbefen.theme.utils.ZenbefenIcons
import cc.zenbefen.theme.utils.isZenbefenName
import com.zenbefen.android.model.core.widget.displays.image.ImageScaling

open class WidgetImageView : AppCompatImageView {

    /**
     * Reused for every build: it is reset first and then handed to the view as its image matrix.
     */
    private val matrix = Matrix()
    /**
     * Region of the drawable, in drawable pixels, that is mapped onto viewRect.
     */
    private val imageRect = RectF()
    private val viewRect = RectF()
    var imageUrl: String? = null
        private set
    private var scaling = ImageScaling.FIT
    private var alpha = 1f
    private var scale = 1f
    private var rotation = 0f
    private var pendingLoad: Disposable? = null

    constructor(context: Context) : super(context)

    constructor(
        context: Context,
        attrs: AttributeSet?
    ) : super(context, attrs)

    /**
     * Themed icon names skip Coil, so any running request is disposed first to stop it from
     * replacing the icon later.
     */
    private fun loadImage(url: String, disableAlpha: Boolean) {
        if (isZenbefenName(url)) {
            CoilUtils.dispose(this)
            pendingLoad?.dispose()
            setImageDrawable(
                ZenbefenIcons.resolveDrawable(
                    context,
                    ZenbefenIcons.IconSpec.parse(url)
                )
            )
            updateMatrix()
        } else {
            val correctUrl = if (url.startsWith("assets"))
                url.replace("assets://", "file:///android_asset/")
            else url
            // The URL itself is the memory cache key, so loading the same URL again can reuse the
            // cached image.
            val builder = ImageRequest.Builder(context)
                .data(correctUrl)
                .memoryCacheKey(correctUrl)
                .placeholderMemoryCacheKey(correctUrl)
            // setImage passes true, so only setImageWithTransform sets an explicit null
            // placeholder.
            if (!disableAlpha) {
                builder.placeholder(null as Drawable?)
            }
            builder.target(object : Target {
                override fun onSuccess(result: Drawable) {
                    setImageDrawable(result)
                    updateMatrix()
                }

                override fun onStart(placeholder: Drawable?) {}

                // A failed load empties the view and, through clearImage, drops the stored URL and
                // transform.
                override fun onError(error: Drawable?) {
                    setImageBitmap(null)
                    clearImage()
                }
            })
            pendingLoad?.dispose()
            pendingLoad = Coil.imageLoader(context).enqueue(builder.build())
        }
    }

    private fun updateMatrix() {
        computeImageMatrix(measuredWidth, measuredHeight)
    }

    private fun computeImageMatrix(width: Int, height: Int) {
        // There is nothing to fit before measurement or without a drawable; onLayout or the next
        // successful load tries again.
        if (width == 0 || height == 0) return
        val drawable = drawable ?: return
        matrix.reset()

        var imageW = drawable.intrinsicWidth
        // Drawables with no intrinsic size report -1, so their bounds are used instead.
        if (imageW <= 0) imageW = drawable.bounds.width()
        var imageH = drawable.intrinsicHeight
        if (imageH <= 0) imageH = drawable.bounds.height()

        val viewW = width.toFloat()
        val viewH = height.toFloat()
        viewRect.set(0f, 0f, viewW, viewH)

        if (scaling == ImageScaling.FIT) {
            imageRect.set(0f, 0f, imageW.toFloat(), imageH.toFloat())
        } else {
            // Largest region with the view's aspect ratio that fits into the image, centered
            val imageScaleF: Float
            val outWidthF: Float
            val outHeightF: Float
            // Image smaller than the view: for a 100x200 image in a 200x200 view, scale = max(1,
            // 2) = 2, giving a 100x100 region at offset (0, 50), so the middle square is enlarged.
            if (imageW < viewW || imageH < viewH) {
                imageScaleF = ((viewH * 1f) / imageH).coerceAtLeast(
                    (viewW * 1f) / imageW
                )
                outWidthF = viewW / imageScaleF
                outHeightF = viewH / imageScaleF
            } else {
                // Image at least as large as the view: for a 400x300 image in a 200x200 view,
                // scale = min(1.5, 2) = 1.5, giving a 300x300 region starting at (50, 0), which is
                // then shrunk.
                imageScaleF = ((imageH * 1f) / viewH).coerceAtMost(
                    (imageW * 1f) / viewW
                )
                outWidthF = imageScaleF * viewW
                outHeightF = imageScaleF * viewH
            }

            val fromX = (imageW - outWidthF) / 2f
            val fromY = (imageH - outHeightF) / 2f
            imageRect.set(fromX, fromY, fromX + outWidthF, fromY + outHeightF)
        }
        // CENTER keeps the aspect ratio. In FIT mode the whole image is letterboxed, while a
        // cropped region already has the view's aspect ratio and fills it exactly.
        matrix.setRectToRect(imageRect, viewRect, Matrix.ScaleToFit.CENTER)

        // Transform
        val halfInWidth = (width / 2).toFloat()
        val halfInHeight = (height / 2).toFloat()
        // Rotation and scale are applied after fitting and pivot on the view centre. The halves
        // use integer division, so a width of 101 pivots at 50.
        matrix.postRotate(rotation, halfInWidth, halfInHeight)
        matrix.postScale(scale, scale, halfInWidth, halfInHeight)

        // Alpha
        setAlpha(alpha)
        imageMatrix = matrix
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        CoilUtils.dispose(this)
    }

    override fun onLayout(
        changed: Boolean,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int
    ) {
        super.onLayout(changed, left, top, right, bottom)
        if (changed) {
            // The laid-out size is passed directly because the measured size may not match the
            // final bounds.
            computeImageMatrix(right - left, bottom - top)
        }
    }

    fun setImage(url: String?, scaling: ImageScaling) {
        if (url.isNullOrEmpty()) {
            setImageBitmap(null)
            clearImage()
            return
        }
        // ImageView draws with imageMatrix only when the scale type is MATRIX, so here the
        // platform scale type does the fitting.
        scaleType = if (scaling == ImageScaling.FIT) ImageView.ScaleType.FIT_CENTER else ImageView.ScaleType.CENTER_CROP
        this.scaling = scaling

        // The transform goes back to identity so that values from an earlier setImageWithTransform
        // do not carry over.
        this.alpha = 1f
        this.scale = 1f
        this.rotation = 0f
        imageUrl = url
        loadImage(url, true)
    }

    fun setImageWithTransform(
        url: String?,
        scaling: ImageScaling,
        alpha: Int,
        scale: Int,
        rotation: Int
    ) {
        if (url.isNullOrEmpty()) {
            setImageBitmap(null)
            clearImage()
            return
        }
        // MATRIX makes ImageView draw with the matrix built in computeImageMatrix.
        scaleType = ImageView.ScaleType.MATRIX
        this.scaling = scaling

        // Inputs are percentages and degrees. Alpha 50 becomes 0.5, scale 150 is capped at 1.0 so
        // the image can only shrink, and rotation -30 becomes 0.
        this.alpha = (alpha / 100f).coerceIn(0f, 1f)
        this.scale = (scale / 100f).coerceIn(0f, 1f)
        this.rotation = rotation.coerceIn(0, 360).toFloat()
        imageUrl = url
        loadImage(url, false)
    }

    /**
     * Cancels both the request Coil tracks for this view and the one kept in pendingLoad. It
     * leaves the drawable in place, which is why callers set a null bitmap first.
     */
    fun clearImage() {
        CoilUtils.dispose(this)
        pendingLoad?.dispose()
        imageUrl = null
        alpha = 1f
        scale = 1f
        rotation = 0f
        matrix.reset()
    }

    companion object
}
