/*
 * Colors a card's stroke by event type: createBackground keeps the drawable it receives and that
 * drawable's stroke color, and setEventType then swaps the stroke for a theme color picked by
 * index, or restores the kept color.
 */
package cc.zenbefen.logevents.core.widget

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.ViewOutlineProvider
import cc.zenbefen.theme.material.ZenbefenCardLayout
import cc.zenbefen.theme.material.ThemeColors.resolveColorByIndex
import com.zenbefen.android.model.core.device.EventType
import com.google.android.material.shape.MaterialShapeDrawable

/**
 * Card layout whose stroke color follows the type of the shown event.
 */
class EventCardLayout : ZenbefenCardLayout {

    /**
     * setEventType reads this, so it must run after the base class has called createBackground, or
     * Kotlin throws UninitializedPropertyAccessException.
     */
    private lateinit var backgroundDrawable: MaterialShapeDrawable
    /**
     * Default stroke, restored for null or unlisted types; may itself be null.
     */
    private var strokeColor: ColorStateList? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun initAttributes(context: Context, attrs: AttributeSet?) {
        super.initAttributes(context, attrs)

        // Clips children to the background's outline so content follows the card's shape.
        outlineProvider = ViewOutlineProvider.BACKGROUND
        clipToOutline = true
    }

    override fun createBackground(backgroundDrawable: MaterialShapeDrawable): Drawable {
        this.backgroundDrawable = backgroundDrawable
        // Captured before any event type is applied, so it holds the untinted stroke.
        this.strokeColor = backgroundDrawable.strokeColor

        return super.createBackground(backgroundDrawable)
    }

    fun setEventType(type: EventType?) {
        // CRITICAL, WARNING and CONTENT each map to one fixed color index.
        when (type) {
            EventType.CRITICAL -> {
                backgroundDrawable.strokeColor = ColorStateList.valueOf(
                    resolveColorByIndex(
                        this, 4
                    )
                )
            }
            EventType.WARNING -> {
                backgroundDrawable.strokeColor = ColorStateList.valueOf(
                    resolveColorByIndex(
                        this, 6
                    )
                )
            }
            EventType.CONTENT -> {
                backgroundDrawable.strokeColor = ColorStateList.valueOf(
                    resolveColorByIndex(
                        this, 1
                    )
                )
            }
            else -> backgroundDrawable.strokeColor = strokeColor
        }
    }
}
