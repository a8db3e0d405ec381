/*
 * Binds widgets that extend AbstractLevelDisplay to a LevelView, and is open so subclasses can
 * change orientation. On each bind it shows or hides the label by widget height, then sets colors,
 * axis flip and rounded edges. It also sets max and progress from the stream range and the value's
 * distance from the stream minimum. initView sets the animation duration and orientation once per
 * view.
 */
package cc.zenbefen.dashboard.adapters.impl.displays

import app.widget.adapter.BaseWidgetView
import android.content.Context
import android.content.res.Configuration
import android.view.View
import com.zenbefen.android.R
import cc.zenbefen.dashboard.views.level.LevelView
import com.zenbefen.android.model.core.widget.Widget
import com.zenbefen.android.model.core.widget.displays.AbstractLevelDisplay
import app.datastream.format.DataStreamRangeUtils
import app.datastream.format.GridResizeRuleFactory

open class LevelDisplayAdapter : BaseWidgetView(R.layout.item_dash_display_level,
    false) {

    /**
     * This holds a view only between initView and releaseView; bindWidget uses let, so it skips
     * the view setup when this is null.
     */
    private var levelView: LevelView? = null

    override fun bindWidget(view: View, widget: Widget) {
        super.bindWidget(view, widget)

        widget as AbstractLevelDisplay

        val dataStream = adaptWidgetStream(widget)
        val value = widget.value

        val minSize = GridResizeRuleFactory.forGridMode(getGridMode())
            .getGridResizeRule(widget.type).currentSize
        // Only height is compared, and a height equal to the rule's current height also hides the
        // label; width is ignored.
        if (widget.height <= minSize.height) {
            hideLabelView(view)
        } else {
            bindWidgetLabel(widget)
        }

        levelView?.let {
            // A custom background passes both the fill and background colors; otherwise only the
            // widget color is set.
            if (widget.isCustomBackground) {
                it.setColors(widget.color, widget.customBackgroundColor)
            } else {
                it.setColor(widget.color)
            }
            it.setFlipped(widget.isAxisFlipOn)
            it.setCornerRadiusPillEnabled(widget.isRoundedEdges)
            // Both values come from the same adapted stream, so progress is measured on the same
            // scale as max.
            it.max = DataStreamRangeUtils.getRange(dataStream)
            it.progress = DataStreamRangeUtils.getDistanceFromMin(dataStream, value)
        }
    }

    /**
     * Default orientation is portrait; subclasses override this for other orientations.
     */
    protected open fun applyOrientation(levelView: LevelView) {
        levelView.setOrientation(Configuration.ORIENTATION_PORTRAIT)
    }

    public override fun initView(context: Context, view: View, widget: Widget) {
        levelView = (view.findViewById<View>(R.id.level) as LevelView).also {
            // Uses the platform's medium animation time as the upper bound for progress animation.
            it.maxAnimationDuration = view.resources.getInteger(android.R.integer.config_mediumAnimTime)
            // Orientation is applied once at view creation, not per bind, so a subclass override
            // takes effect for the view's whole lifetime.
            applyOrientation(it)
        }
    }

    override fun releaseView(view: View) {
        levelView = null
    }

}
