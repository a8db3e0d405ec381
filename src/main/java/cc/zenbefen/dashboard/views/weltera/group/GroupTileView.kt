/*
 * Shows a dashboard group tile: it inflates a label, two chips, an icon and a spacer into this
 * view, turns touches into ordinary click and long-click calls through a gesture detector, and
 * shows a tinted icon chosen from a string. onInit builds the binding and assigns the label and
 * chips to the inherited title, devicesView and statusView. onInitAttributes later reads that
 * binding, so it must run after onInit, or the lateinit access throws. setImageUrl picks the icon,
 * and applyThemeColor tints it for the current day or night mode.
 */
package cc.zenbefen.dashboard.views.weltera.group

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.GestureDetectorCompat
import androidx.core.view.updateLayoutParams
import cc.zenbefen.dashboard.DashboardLayouts
import cc.zenbefen.dashboard.ThemeAttrs
import cc.zenbefen.dashboard.views.weltera.TileLayout
import cc.zenbefen.theme.utils.ZenbefenIcons
import app.dashboard.binding.ImageChipWidgetBinding
import app.theme.ThemeColors

class GroupTileView : GroupLayoutBase {

    private lateinit var binding: ImageChipWidgetBinding
    private lateinit var gestureDetector: GestureDetectorCompat

    constructor(context: Context) : super(context)

    override fun onInit(context: Context) {
        super.onInit(context)
        val inflater = LayoutInflater.from(context)
        inflater.inflate(DashboardLayouts.groupTile, this)
        // Inflating with this as the root attaches the layout's children to this view, which is
        // why bind can find them on this view.
        binding = ImageChipWidgetBinding.bind(this)

        title = binding.label
        devicesView = binding.secondChip
        statusView = binding.chip

        // Both chips and the image get the same horizontal bias, so all three line up on the side
        // given by alignment.
        binding.secondChip.updateLayoutParams<ConstraintLayout.LayoutParams> {
            horizontalBias = alignment.constraintBias
        }
        binding.chip.updateLayoutParams<ConstraintLayout.LayoutParams> {
            horizontalBias = alignment.constraintBias
        }
        binding.imageView.updateLayoutParams<ConstraintLayout.LayoutParams> {
            horizontalBias = alignment.constraintBias
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onInitAttributes(context: Context, attrs: AttributeSet?) {
        super.onInitAttributes(context, attrs)

        // This uses binding, so it needs onInit to have run first.
        TileLayout.applySpaceLayout(binding.spacer, this)

        gestureDetector = GestureDetectorCompat(context, object : GestureDetector.SimpleOnGestureListener() {
            // Returning true for the down event makes the touch listener consume it. The view then
            // keeps getting the move and up events that the detector needs to see taps and long
            // presses.
            override fun onDown(e: MotionEvent): Boolean {
                return true
            }

            override fun onSingleTapUp(e: MotionEvent): Boolean {
                this@GroupTileView.triggerClick()
                return true
            }

            override fun onLongPress(e: MotionEvent) {
                super.onLongPress(e)
                performLongClick()
            }
        })

        // Every touch goes only to the detector, and a null event is reported as not handled.
        setOnTouchListener { v, event ->
            event?.let {
                gestureDetector.onTouchEvent(it)
            } ?: false
        }
    }

    /**
     * Empty or null shows the default icon; a single character or a name starting with "zenbefen" is
     * parsed as an icon spec and tinted; any other value clears the icon.
     */
    fun setImageUrl(imageUrl: String?) {
        if (imageUrl.isNullOrEmpty()) {
            binding.imageView.setZenbefenImage(ZenbefenIcons.getDefaultIcon())
            applyThemeColor()
        } else if (imageUrl.length == 1) {
            binding.imageView.setZenbefenImage(ZenbefenIcons.IconSpec.parse(imageUrl))
            applyThemeColor()
        } else if (imageUrl.startsWith("zenbefen", false) || imageUrl.startsWith(
                "zenbefen_pair", false
            )
        ) {
            binding.imageView.setZenbefenImage(ZenbefenIcons.IconSpec.parse(imageUrl))
            applyThemeColor()
        } else {
            // Clearing the color filter as well removes any tint left from an earlier icon.
            binding.imageView.clearColorFilter()
            binding.imageView.setImageDrawable(null)
        }
    }

    private fun applyThemeColor() {
        // isNightModeActive exists only from API 30, so older devices always get the day icon
        // color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (resources.configuration.isNightModeActive) {
                binding.imageView.setColor(
                    ThemeColors.resolveViewColor(
                        binding.imageView, ThemeAttrs.iconColorNight
                    )
                )
            } else {
                binding.imageView.setColor(
                    ThemeColors.resolveViewColor(
                        binding.imageView, ThemeAttrs.iconColorDay
                    )
                )
            }
        } else {
            binding.imageView.setColor(
                ThemeColors.resolveViewColor(
                    binding.imageView, ThemeAttrs.iconColorDay
                )
            )
        }
    }

    private fun triggerClick() {
        // performClick runs the click listener the same way a tap on a plain view would.
        this.performClick()
    }
}
