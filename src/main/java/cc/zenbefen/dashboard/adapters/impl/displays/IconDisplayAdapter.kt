/*
 * Shows one icon text for an Icon widget in a material icon view, picking it from the widget's
 * adapted data stream and current value. initView caches the icon view from the inflated layout,
 * bindWidget fills it on each bind, and releaseView drops the reference. bindWidget depends on
 * initView having run; otherwise every view update is skipped by its null check.
 */
package cc.zenbefen.dashboard.adapters.impl.displays

import app.widget.adapter.BaseWidgetView
import android.content.Context
import android.view.View
import cc.zenbefen.dashboard.DashboardIds
import cc.zenbefen.dashboard.DashboardLayouts
import cc.zenbefen.dashboard.views.WidgetZenbefenMaterialIconView
import com.zenbefen.android.model.core.datastream.EnumDataStream
import com.zenbefen.android.model.core.datastream.WidgetDataStream
import com.zenbefen.android.model.core.datastream.datatype.IntValueType
import com.zenbefen.android.model.core.widget.Widget
import com.zenbefen.android.model.core.widget.displays.Icon
import app.datastream.format.EnumDataStreamText
import app.util.NumberParser

class IconDisplayAdapter : BaseWidgetView(DashboardLayouts.widget_icon) {

    private var iconView: WidgetZenbefenMaterialIconView? = null

    override fun bindWidget(view: View, widget: Widget) {
        super.bindWidget(view, widget)

        // The cast throws ClassCastException for any other widget type; after it, widget is
        // smart-cast to Icon for the rest of the method.
        widget as Icon

        val icons = widget.icons
        val adaptedStream = adaptWidgetStream(widget)

        // Branch order matters: enum streams and streams with mappings get their text from
        // EnumDataStreamText before the icons list is checked, so they can show an icon even when
        // icons is empty.
        if (adaptedStream is EnumDataStream) {
            val enumStream = adaptedStream
            val text = EnumDataStreamText.getEnumIconText(enumStream, widget.value)

            iconView?.let {
                it.setText(text)
                // Only the size is set here; the text color stays whatever the view already had.
                it.setIconSize(widget.iconSize)
            }
        } else if (adaptedStream is WidgetDataStream 
                && adaptedStream.mappings != null
        ) {
            val text = EnumDataStreamText.getWidgetIconText(adaptedStream, widget.value)

            iconView?.let {
                it.setText(text)
                it.setIconSize(widget.iconSize)
                it.setThemeDependantTextColor(widget.color)
            }
        } else if (icons.size == 0) {
            iconView?.setText(null as CharSequence?)
        } else if (adaptedStream == null) {
            iconView?.let {
                it.setText(icons[0])
                it.setIconSize(widget.iconSize)
                it.setThemeDependantTextColor(widget.color)
            }
        } else {
            var index = -1
            if (adaptedStream.valueType is IntValueType) {
                val type = adaptedStream.valueType as IntValueType
                val min = type.min
                // The value is shifted by the type's minimum, e.g. min 1 and value "3" give index
                // 2; an unparsable value defaults to min, so index 0. Anything below -1 is pinned
                // to -1, which the range check below rejects.
                index = NumberParser.parseIntOrDefault(widget.value, min) - min
                if (index < -1) index = -1
            } else {
                // For non-int types the parsed number is used directly as the index; unparsable
                // text yields -1.
                index = NumberParser.parseFloatToIntOrDefault(widget.value, -1)
            }

            // An index outside the list clears the view instead of keeping the previous icon.
            if (index >= 0 && index < icons.size) {
                iconView?.let {
                    it.setText(icons[index])
                    it.setIconSize(widget.iconSize)
                    it.setThemeDependantTextColor(widget.color)
                }
            } else {
                iconView?.setText(null as CharSequence?)
            }

        }
    }

    override fun initView(context: Context, view: View, widget: Widget) {
        iconView = view.findViewById(DashboardIds.icon) as WidgetZenbefenMaterialIconView?
    }

    override fun releaseView(view: View) {
        // After release, a bind without a new initView leaves nothing to update.
        iconView = null
    }

}
