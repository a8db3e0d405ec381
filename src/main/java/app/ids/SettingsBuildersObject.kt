/*
 * Gives Java callers static entry points to the settings row builders, which are Kotlin extension
 * and top-level functions in this package. Each method forwards its arguments unchanged and
 * returns the ListItem or array that the builder makes; only dataStreamItem builds its row here.
 * @JvmStatic lets Java call SettingsBuilders.method(...) without INSTANCE. @JvmOverloads generates
 * shorter overloads that fill in trailing defaults.
 */
package app.ids

import android.content.Context
import app.listitem.ListItem
import app.model2.LabelDto
import cc.zenbefen.theme.list.getStartResId
import com.zenbefen.android.model.additional.Color
import com.zenbefen.android.model.core.datastream.DataStream
import com.zenbefen.android.model.core.enums.FontSize
import com.zenbefen.android.model.core.enums.TextAlignment
import com.zenbefen.android.model.core.widget.analytics.WidgetAnalytics.ButtonOrSwitchAnalytics
import com.zenbefen.android.model.core.widget.analytics.WidgetAnalytics.InteractionAnalytics
import com.zenbefen.android.model.core.widget.displays.ColorRamp
import com.zenbefen.android.model.core.widget.displays.supergraph.GraphType
import com.zenbefen.android.model.core.widget.weltera.TemplateLabel

/**
 * The settings builders (SettingsBuilders.kt) as the settings screens call them: by the file's
 * name, with the receiver as the first argument. Each builds the same rows as its extension.
 */
object SettingsBuilders {

    /**
     * From Java, createColorItem(color, title) uses an iconResId of -1, a null subtitle and
     * enabled true. A null color is handed on to the extension as it is.
     */
    @JvmStatic
    @JvmOverloads
    fun createColorItem(color: Color?, titleResId: Int, iconResId: Int = -1,
                        subtitle: String? = null, enabled: Boolean = true): ListItem =
        color.createColorItem(titleResId, iconResId, subtitle, enabled)

    @JvmStatic
    @JvmOverloads
    fun createColorRampItem(ramp: ColorRamp, titleResId: Int, iconResId: Int = -1,
                            subtitle: String? = null, enabled: Boolean = true): ListItem =
        ramp.createColorRampItem(titleResId, iconResId, subtitle, enabled)

    /**
     * Java callers that omit titleResId get ResourceIds.fontSize, and small is the default size
     * flag.
     */
    @JvmStatic
    @JvmOverloads
    fun createFontSizeItem(fontSize: FontSize?, shapeResId: Int, titleResId: Int = ResourceIds.fontSize,
                           isSmall: Boolean = true, enabled: Boolean = true): ListItem =
        fontSize.createFontSizeItem(shapeResId, titleResId, isSmall, enabled)

    /**
     * The default values come from a call to ListItem.TextAlignmentListItem.defaultAlignments(),
     * made again on each call that leaves it out.
     */
    @JvmStatic
    @JvmOverloads
    fun createTextAlignmentItem(alignment: TextAlignment?, titleResId: Int, titleFontResId: Int,
                                values: Array<TextAlignment> = ListItem.TextAlignmentListItem.defaultAlignments(),
                                enabled: Boolean = true): ListItem =
        alignment.createTextAlignmentItem(titleResId, titleFontResId, values, enabled)

    /** The text alignment row of a widget's label: its id and title. */
    @JvmStatic
    fun alignmentItem(alignment: TextAlignment?, id: Int, titleResId: Int): ListItem =
        alignment.createTextAlignmentItem(id, titleResId)

    /**
     * Java can call this with two arguments, and iconResId then falls back to -1.
     */
    @JvmStatic
    @JvmOverloads
    fun createLabelItem(label: LabelDto, titleResId: Int, iconResId: Int = -1): ListItem =
        label.createLabelItem(titleResId, iconResId)

    @JvmStatic
    fun createTemplateLabelItems(label: TemplateLabel, offset: Int, labelSubtitle: String, nameState: Int,
                                 iconState: Int, colorState: Int, valueState: Int): Array<ListItem> =
        label.createTemplateLabelItems(offset, labelSubtitle, nameState, iconState, colorState, valueState)

    /**
     * By default the caption comes from LetterIds.dataStream and the icon from
     * ResourceIds.dataStream.
     */
    @JvmStatic
    @JvmOverloads
    fun createStreamItem(stream: DataStream?, titleResId: Int = LetterIds.dataStream,
                         widgetIconResId: Int = ResourceIds.dataStream, widgetLabel: String? = null,
                         enabled: Boolean = true): ListItem =
        stream.createStreamItem(titleResId, widgetIconResId, widgetLabel, enabled)

    /**
     * A widget's data stream row: the caption (titleResId) over the stream's name, or the empty
     * row's text when no stream is chosen; a click opens the stream picker.
     */
    @JvmStatic
    fun dataStreamItem(itemText: String?, id: Int, titleResId: Int): ListItem =
        ListItem.BlockListItem(id, false, 0, titleResId, null, null, 0, 0, 0, itemText,
            arrowIcon = if (itemText.isNullOrEmpty()) ResourceIds.emptyDataStream else getStartResId())

    /**
     * The context is passed through to the extension, which receives type as its receiver.
     */
    @JvmStatic
    fun createGraphTypeItem(type: GraphType, context: Context, titleResId: Int,
                            values: Array<GraphType>): ListItem =
        type.createGraphTypeItem(context, titleResId, values)

    /**
     * The package-level function is called by its full name. Without the qualifier, the call would
     * resolve to this member, which has the same name and parameters, and would recurse until the
     * stack overflows.
     */
    @JvmStatic
    fun createButtonAnalyticsItems(analytics: ButtonOrSwitchAnalytics?, isChecked: Boolean, titleState: Int,
                                   updateOnTitleNameState: Int, updateOffTitleNameState: Int,
                                   enableControlState: Int, enableControlText: Int): Array<ListItem> =
        app.ids.createButtonAnalyticsItems(analytics, isChecked, titleState, updateOnTitleNameState,
            updateOffTitleNameState, enableControlState, enableControlText)

    /**
     * The Java overloads can drop titleState, then updateOffTitleAsDefault, then isChecked, only
     * from the end. A caller therefore can't pass titleState alone.
     */
    @JvmStatic
    @JvmOverloads
    fun createButtonOrSwitchAnalyticsItems(analytics: ButtonOrSwitchAnalytics?, isChecked: Boolean = true,
                                           updateOffTitleAsDefault: Boolean = true,
                                           titleState: Int = ResourceIds.analyticsTitle): Array<ListItem> =
        analytics.createButtonOrSwitchAnalyticsItems(isChecked, updateOffTitleAsDefault, titleState)

    /**
     * Omitted arguments become ResourceIds.analyticsEnable for titleState,
     * analyticsEnableDescription for enableControlState and analyticsTitle for enableControlText.
     */
    @JvmStatic
    @JvmOverloads
    fun createInteractionAnalyticsItems(analytics: InteractionAnalytics?,
                                        titleState: Int = ResourceIds.analyticsEnable,
                                        enableControlState: Int = ResourceIds.analyticsEnableDescription,
                                        enableControlText: Int = ResourceIds.analyticsTitle): Array<ListItem> =
        analytics.createInteractionAnalyticsItems(titleState, enableControlState, enableControlText)

    /**
     * This is qualified like createButtonAnalyticsItems, so it reaches the top-level function
     * rather than this member.
     */
    @JvmStatic
    fun getMinValue(stream: DataStream?): Double = app.ids.getMinValue(stream)

    /**
     * The qualifier is needed for the same reason as in getMinValue; otherwise the call would
     * recurse into this member.
     */
    @JvmStatic
    fun getMaxValue(stream: DataStream?): Double = app.ids.getMaxValue(stream)
}
