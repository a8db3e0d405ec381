/*
 * Custom snackbar content made of an icon, two texts and an optional action button inflated from
 * ButtonIconTextBinding. init sets padding from dimensions and builds a MaterialShapeDrawable
 * background from the attributes of the snackbar style. As a ContentViewCallback, it fades the
 * icon and both texts in or out together with the delay and duration supplied by the snackbar.
 * setOrientation switches between landscape and portrait ConstraintSets and uses
 * orientationApplied to skip reapplying the current one.
 */
package cc.zenbefen.theme.material

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.OvershootInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.google.android.material.snackbar.ContentViewCallback
import app.ui.binding5.ButtonIconTextBinding
import app.resources5.DefStyleResIds
import app.resources5.DimenIds
import app.resources5.LayoutIds
import app.resources5.ResourceIds
import app.resources5.ThemeAttrs

@SuppressLint("ViewConstructor")
class ZenbefenSnackbarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = DefStyleResIds.snackbarStyle) : ConstraintLayout(context, attrs, defStyleAttr),
    ContentViewCallback {

    private val binding : ButtonIconTextBinding = ButtonIconTextBinding.inflate(LayoutInflater.from(context), this)
    /**
     * True means the landscape set counts as applied, so a first setOrientation(true) does nothing
     * while setOrientation(false) loads the portrait set.
     */
    private var orientationApplied = true

    init {
        clipToPadding = false

        val snackbarStyleAttr = ThemeAttrs.snackbarStyle
        val snackbarStyleRes = DefStyleResIds.snackbarStyle

        val res = resources
        setPaddingRelative(
            res.getDimensionPixelOffset(DimenIds.snackbarPaddingStart),
            res.getDimensionPixelOffset(DimenIds.snackbarPaddingVertical),
            res.getDimensionPixelOffset(DimenIds.snackbarPaddingEnd),
            res.getDimensionPixelOffset(DimenIds.snackbarPaddingVertical)
        )

        // The TypedArray is read for stroke and fill values and must be recycled afterwards, which
        // happens at the end of init.
        val attributes = context.obtainStyledAttributes(attrs, ResourceIds.snackbarStyleable, snackbarStyleAttr, snackbarStyleRes)

        // Uses the same style attribute and resource as the styled attributes, so the shape and
        // colors come from one style.
        val shapeAppearance = ShapeAppearanceModel.builder(context, attrs, snackbarStyleAttr, snackbarStyleRes).build()
        val background = MaterialShapeDrawable(shapeAppearance)
        // A default of 0 means no stroke is drawn when the style gives no width.
        background.strokeWidth = attributes.getDimensionPixelSize(ResourceIds.strokeWidth, 0).toFloat()
        background.fillColor = attributes.getColorStateList(ResourceIds.fillColor)
        background.strokeColor = attributes.getColorStateList(ResourceIds.strokeColor)

        setBackground(background)

        attributes.recycle()
    }

    override fun animateContentIn(delay: Int, duration: Int) {
        // Alpha is animated from an explicit 0, so the content starts invisible even if it is
        // already showing.
        val iconAnimator = ObjectAnimator.ofFloat(binding.icon, View.ALPHA, 0f, 1f)
        val titleAnimator = ObjectAnimator.ofFloat(binding.secondText, View.ALPHA, 0f, 1f)
        val subtitleAnimator = ObjectAnimator.ofFloat(binding.firstText, View.ALPHA, 0f, 1f)

        val animatorSet = AnimatorSet()
        animatorSet.interpolator = OvershootInterpolator()
        animatorSet.startDelay = delay.toLong()
        animatorSet.duration = duration.toLong()
        animatorSet.playTogether(iconAnimator, titleAnimator, subtitleAnimator)
        animatorSet.start()
    }

    override fun animateContentOut(delay: Int, duration: Int) {
        // Only the end value is given, so each view fades out from its current alpha.
        val iconAnimator = ObjectAnimator.ofFloat(binding.icon, View.ALPHA, 0f)
        val titleAnimator = ObjectAnimator.ofFloat(binding.secondText, View.ALPHA,  0f)
        val subtitleAnimator = ObjectAnimator.ofFloat(binding.firstText, View.ALPHA, 0f)

        val animatorSet = AnimatorSet()
        animatorSet.interpolator = OvershootInterpolator()
        animatorSet.startDelay = delay.toLong()
        animatorSet.duration = duration.toLong()
        animatorSet.playTogether(iconAnimator, titleAnimator, subtitleAnimator)
        animatorSet.start()
    }

    /**
     * The button becomes visible only once an action is set through either overload.
     */
    fun setActionButton(textId: Int, listener: OnClickListener?) {
        binding.button.apply {
            setText(textId)
            setOnClickListener(listener)
            visibility = VISIBLE
        }
    }

    fun setActionButton(text: String, listener: OnClickListener?) {
        binding.button.apply {
            setText(text)
            setOnClickListener(listener)
            visibility = VISIBLE
        }
    }

    /**
     * The message resource and color both go to the icon view; the title and subtitle are set
     * separately.
     */
    fun setMessage(resId: Int, iconColorBgColor: Int) {
        binding.icon.apply {
            setText(resId)
            setColor(iconColorBgColor)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Clearing the click listener on detach releases this view's reference to the caller's
        // listener.
        binding.button.setOnClickListener(null)
    }

    internal fun setOrientation(landscape: Boolean) {
        if (landscape) {
            // Returns early when the landscape set is already applied, so the ConstraintSet is not
            // reloaded.
            if (orientationApplied) return
            val constraintSet = ConstraintSet()
            constraintSet.load(context, LayoutIds.snackbarLandscape)
            constraintSet.applyTo(this)
            orientationApplied = true
        } else {
            if (!orientationApplied) return
            val constraintSet = ConstraintSet()
            constraintSet.load(context, LayoutIds.snackbarPortrait)
            constraintSet.applyTo(this)
            orientationApplied = false
        }
    }

    /**
     * The subtitle goes to firstText and becomes visible; setTitle writes secondText without
     * changing its visibility.
     */
    fun setSubtitle(resId: Int) {
        binding.firstText.apply {
            setText(resId)
            visibility = VISIBLE
        }
    }

    fun setSubtitle(subtitle : CharSequence) {
        binding.firstText.apply {
            setText(subtitle)
            visibility = VISIBLE
        }
    }

    fun setTitle(resId: Int) {
        binding.secondText.setText(resId)
    }

    fun setTitle(title : CharSequence) {
        binding.secondText.setText(title)
    }
}
