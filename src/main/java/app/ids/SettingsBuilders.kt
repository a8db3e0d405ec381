/*
 * Turns widget, template, button and data stream model values into ListItem rows, and maps enum
 * constants to the string and resource ids those rows show. The option builders share one pattern:
 * a small getter maps each enum constant to a title or key id, the builder maps the whole values
 * array through those getters into parallel arrays, and the receiver's own key is passed last to
 * mark the chosen entry. The analytics and template-label builders return fixed-order arrays of
 * rows whose enabled flags come from the analytics state. A few helpers read stream defaults, and
 * two of them, resolveProductIds and isStreamValid, write back into their receiver, so calling
 * them changes the model.
 */
package app.ids

import android.content.Context
import cc.zenbefen.theme.list.getStartResId
import com.zenbefen.android.model.additional.Color
import com.zenbefen.android.model.core.datastream.AutomationType
import com.zenbefen.android.model.core.datastream.DataStream
import com.zenbefen.android.model.core.datastream.DataType
import com.zenbefen.android.model.core.datastream.datatype.DecimalsFormat
import com.zenbefen.android.model.core.datastream.datatype.DoubleValueType
import com.zenbefen.android.model.core.datastream.datatype.EnumValueType
import com.zenbefen.android.model.core.datastream.datatype.IntValueType
import com.zenbefen.android.model.core.datastream.datatype.StringValueType
import com.zenbefen.android.model.core.enums.FontSize
import com.zenbefen.android.model.core.enums.MeasurementUnit
import com.zenbefen.android.model.core.enums.TextAlignment
import com.zenbefen.android.model.core.widget.analytics.WidgetAnalytics.ButtonOrSwitchAnalytics
import com.zenbefen.android.model.core.widget.analytics.WidgetAnalytics.InteractionAnalytics
import com.zenbefen.android.model.core.widget.controllers.ButtonType
import com.zenbefen.android.model.core.widget.controllers.StyledButton.ButtonIconStyle
import com.zenbefen.android.model.core.widget.controllers.StyledButton.ButtonState
import com.zenbefen.android.model.core.widget.controllers.StyledButton.ButtonStyle
import com.zenbefen.android.model.core.widget.controllers.StyledButton.Edge
import com.zenbefen.android.model.core.widget.weltera.WelteRa
import com.zenbefen.android.model.core.widget.weltera.GroupTemplate
import com.zenbefen.android.model.core.widget.weltera.Interaction
import com.zenbefen.android.model.core.widget.weltera.TemplateLabel
import com.zenbefen.android.model.core.widget.weltera.TileTemplate
import com.zenbefen.android.model.core.widget.weltera.tiles.Shape
import com.zenbefen.android.model.core.widget.displays.ColorRamp
import com.zenbefen.android.model.core.widget.displays.image.ImageScaling
import com.zenbefen.android.model.core.widget.displays.supergraph.AggregationFunction
import com.zenbefen.android.model.core.widget.displays.supergraph.GraphType
import com.zenbefen.android.model.core.widget.displays.supergraph.YAxisScale
import app.model2.LabelDto
import app.listitem.ListItem
import theme.defaults.ThemeColors
import app.util.isIntArrayNullOrEmpty

/**
 * Builds a color ramp row whose shown color is the ramp's first entry and passes the full color
 * array alongside. When colorsAsInt is null or empty, getOrNull returns null and the theme brand
 * color is used instead. Example: a ramp of [red, blue] shows red, and a ramp with no colors shows
 * ThemeColors.brandColor.
 */
fun ColorRamp.createColorRampItem(titleResId: Int, iconResId: Int = -1,
                                  subtitle: String? = null, enabled: Boolean = true): ListItem {
    val colors = colorsAsInt
    // The index is fixed at 0, so the shown color is the first color or the brand color fallback.
    val selIndex = 0
    return ListItem.ColorRampListItem(
        titleResId,
        enabled,
        0,
        false,
        0,
        subtitle,
        iconResId,
        colorsAsInt?.getOrNull(selIndex) ?: ThemeColors.brandColor,
        colors
    )
}

/**
 * Builds a block row carrying the group template's current name as its last positional argument,
 * so the nine arguments before it must keep their order.
 */
fun GroupTemplate.createGroupNameItem(titleResId: Int = LetterIds.templateName): ListItem {
    return ListItem.BlockListItem(
        titleResId,
        false,
        0,
        ResourceIds.name,
        null,
        null,
        0,
        0,
        0,
        name,
    )
}

/**
 * Builds an icon row from the group template's icon with fixed action and background color
 * resources; the second positional argument is false here, while createTileIconItem leaves it to
 * the constructor default.
 */
fun GroupTemplate.createGroupIconItem(resId: Int = LetterIds.templateIcon): ListItem {
    return ListItem.TitleSubtitleIconListItem(
        resId,
        false,
        icon = icon,
        iconColor = ResourceIds.iconAction,
        iconBackground = ResourceIds.icon
    )
}

/**
 * Tile counterpart of createGroupNameItem; only the receiver type differs, so a change to this
 * block layout needs to be made in both.
 */
fun TileTemplate.createTileNameItem(titleResId : Int = LetterIds.templateName): ListItem {
    return ListItem.BlockListItem(
        titleResId,
        false,
        0,
        ResourceIds.name,
        null,
        null,
        0,
        0,
        0,
        name,
    )
}

/**
 * Tile counterpart of createGroupIconItem, reading iconName instead of icon and passing its
 * arguments by name.
 */
fun TileTemplate.createTileIconItem(resId: Int = LetterIds.templateIcon): ListItem {
    return ListItem.TitleSubtitleIconListItem(
        id = resId,
        icon = iconName,
        iconColor = ResourceIds.iconAction,
        iconBackground = ResourceIds.icon
    )
}

/**
 * Builds a block row for the group's mode. The mode's title and description ids are resolved to
 * strings through the context here, so the row holds finished text rather than ids, and the arrow
 * icon comes from getStartResId.
 */
fun GroupTemplate.createGroupModeItem(context: Context, resId: Int = LetterIds.templateMode): ListItem {
    val mode = this.mode
    return ListItem.BlockListItem(
        resId,
        false,
        0,
        ResourceIds.groupMode,
        null,
        null,
        0,
        0,
        0,
        context.getString(mode.title),
        hint = context.getString(mode.description),
        arrowIcon = getStartResId(),
    )
}

/**
 * Maps each icon style to its option label resource; the when is exhaustive, so a new
 * ButtonIconStyle constant fails to compile until a branch is added here and in
 * getButtonIconStyleHint.
 */
fun ButtonIconStyle.getButtonIconStyleTitle(): Int {
    return when (this) {
        ButtonIconStyle.NONE -> ResourceIds.iconStyleNone
        ButtonIconStyle.START -> ResourceIds.iconStyleStart
        ButtonIconStyle.END -> ResourceIds.iconStyleEnd
    }
}

/**
 * Builds a toggle row with one option per entry of values: labels come from
 * getButtonIconStyleTitle and keys from getButtonIconStyleHint, both mapped in the same order, and
 * the receiver's key marks the selection. Example: with the default values and a START receiver,
 * the key array is [iconStyleNone, iconStyleStart, iconStyleEnd] and the selected key is
 * iconStyleStart, the second entry. A receiver that is not in values gives a selected key that
 * matches no entry.
 */
fun ButtonIconStyle.createButtonIconStyleItem(titleResId: Int = LetterIds.buttonIconStyle,
                                              values: Array<ButtonIconStyle> = arrayOf(ButtonIconStyle.NONE,
                                                  ButtonIconStyle.START, ButtonIconStyle.END)): ListItem {
    return ListItem.ToggleListItem(
        titleResId,
        false,
        0,
        null,
        null,
        0,
        0,
        null,
        values.map { it.getButtonIconStyleTitle() }.toIntArray(),
        values.map { it.getButtonIconStyleHint() }.toIntArray(),
        null,
        getButtonIconStyleHint(),
    )
}

/**
 * Keys for icon styles. The same ids fill the key array and the selected value, so two constants
 * sharing one id could not be told apart in the row.
 */
fun ButtonIconStyle.getButtonIconStyleHint(): Int {
    return when (this) {
        ButtonIconStyle.NONE -> LetterIds.iconStyleNone
        ButtonIconStyle.START -> LetterIds.iconStyleStart
        ButtonIconStyle.END -> LetterIds.iconStyleEnd
    }
}

/**
 * Maps each graph type to the id that createGraphTypeItem uses both as the option key and as the
 * selected value.
 */
fun GraphType.getGraphTypeTitle(): Int {
    return when (this) {
        GraphType.LINE -> LetterIds.graphLine
        GraphType.STEPLINE -> LetterIds.graphStepLine
        GraphType.FILLED_LINE -> LetterIds.graphFilledLine
        GraphType.BAR -> LetterIds.graphBar
        GraphType.BINARY -> LetterIds.graphBinary
    }
}

/**
 * Builds an icon toggle from three arrays mapped over values in the same order: the icon from
 * iconTextResId, the key from getGraphTypeTitle, and a label string resolved through the context
 * from each type's titleResId. The receiver's key is passed last as the selection, so a BAR
 * receiver selects graphBar.
 */
fun GraphType.createGraphTypeItem(context: Context,
                                  titleResId: Int, values: Array<GraphType>): ListItem {
    return ListItem.IconToggleListItem(
        titleResId,
        false,
        ResourceIds.graphType,
        null,
        null,
        0,
        0,
        values.map { it.iconTextResId }.toIntArray(),
        values.map { it.getGraphTypeTitle() }.toIntArray(),
        values.map { context.getString(it.titleResId) }.toTypedArray(),
        getGraphTypeTitle(),
    )
}

/**
 * Keys for y-axis scale options; UNSET has its own key, so a scale that was never chosen still
 * maps to an option.
 */
fun YAxisScale.getYAxisScaleTitle(): Int {
    return when (this) {
        YAxisScale.UNSET -> LetterIds.yAxisUnset
        YAxisScale.AUTO -> LetterIds.yAxisAuto
        YAxisScale.ZERO_AUTO -> LetterIds.yAxisZeroAuto
        YAxisScale.MINMAX -> LetterIds.yAxisMinMax
        YAxisScale.HEIGHT -> LetterIds.yAxisHeight
        YAxisScale.DELTA -> LetterIds.yAxisDelta
    }
}

/**
 * Builds a toggle whose option labels come from each scale's scaleTitle, keys from
 * getYAxisScaleTitle, and descriptions from scaleDescription resolved to strings. The receiver's
 * key is the selection.
 */
fun YAxisScale.createYAxisScaleItem(context: Context, titleResId: Int = LetterIds.yAxisScale,
                                    values: Array<YAxisScale>, enabled: Boolean = true): ListItem {
    // The enabled flag goes into the constructor and is then written to isEnabled again in apply,
    // so the returned item ends with isEnabled equal to the argument.
    return ListItem.ToggleListItem(
        titleResId,
        enabled,
        ResourceIds.yAxisScale,
        null,
        null,
        0,
        0,
        null,
        values.map { it.scaleTitle }.toIntArray(),
        values.map { it.getYAxisScaleTitle() }.toIntArray(),
        values.map { context.getString(it.scaleDescription) }.toTypedArray(),
        getYAxisScaleTitle(),
    ).apply { isEnabled = enabled }
}

/**
 * Keys for aggregation options, with a separate id for each constant.
 */
fun AggregationFunction.getAggregationFunctionTitle(): Int {
    return when (this) {
        AggregationFunction.RAW_DATA -> LetterIds.aggregationRawData
        AggregationFunction.AVG -> LetterIds.aggregationAvg
        AggregationFunction.SUM -> LetterIds.aggregationSum
        AggregationFunction.MIN -> LetterIds.aggregationMin
        AggregationFunction.MAX -> LetterIds.aggregationMax
        AggregationFunction.COUNT -> LetterIds.aggregationCount
    }
}

/**
 * Unlike the other toggles, this one passes each function's enum name as a string array in the
 * slot the others leave null and passes no label id array. It uses getAggregationFunctionTitle for
 * both the keys and the selection, and it takes the icon as a parameter instead of a fixed id.
 * Example: values [AVG, SUM] give names ["AVG", "SUM"] and keys [aggregationAvg, aggregationSum].
 */
fun AggregationFunction.createAggregationFunctionItem(titleResId: Int = LetterIds.aggregationFunction,
                                                      iconResId: Int = ResourceIds.aggregation,
                                                      values: Array<AggregationFunction>): ListItem {
    return ListItem.ToggleListItem(
        titleResId,
        false,
        iconResId,
        null,
        null,
        0,
        0,
        values.map { it.name }.toTypedArray(),
        null,
        values.map { it.getAggregationFunctionTitle() }.toIntArray(),
        null,
        getAggregationFunctionTitle(),
    )
}

/**
 * Builds a two-option toggle with fixed Fit and Fill entries that does not depend on any values
 * array, and resolves their descriptions to strings here. Any receiver other than FIT selects the
 * Fill key.
 */
fun ImageScaling.createImageScalingItem(context: Context,
                                        titleResId: Int = LetterIds.imageScaling): ListItem {
    return ListItem.ToggleListItem(
        titleResId,
        false,
        ResourceIds.imageScaling,
        null,
        null,
        0,
        0,
        null,
        intArrayOf(ResourceIds.promptFit, ResourceIds.promptFill),
        intArrayOf(LetterIds.scalingFit, LetterIds.scalingFill),
        arrayOf(context.getString(ResourceIds.promptFitDesc),
            context.getString(ResourceIds.promptFillDesc)),
        if (this == ImageScaling.FIT) LetterIds.scalingFit else LetterIds.scalingFill
    )
}

/**
 * Option labels for button styles; TEXT uses ResourceIds.styleText, the same label that Edge.TEXT
 * uses in getEdgeTitle.
 */
fun ButtonStyle.getButtonStyleTitle(): Int {
    return when (this) {
        ButtonStyle.OUTLINE -> ResourceIds.styleOutline
        ButtonStyle.SOLID -> ResourceIds.styleSolid
        ButtonStyle.SOLID_STROKE -> ResourceIds.styleSolidStroke
        ButtonStyle.TEXT -> ResourceIds.styleText
    }
}

/**
 * Keys for button styles, used for both the key array and the selected value in
 * createButtonStyleItem.
 */
fun ButtonStyle.getButtonStyleHint(): Int {
    return when (this) {
        ButtonStyle.OUTLINE -> LetterIds.buttonStyleOutline
        ButtonStyle.SOLID -> LetterIds.buttonStyleSolid
        ButtonStyle.SOLID_STROKE -> LetterIds.buttonStyleSolidStroke
        ButtonStyle.TEXT -> LetterIds.buttonStyleText
    }
}

/**
 * Builds a button style toggle over values, which defaults to ButtonStyle.DEFAULT. Labels and keys
 * are mapped in the same order, and the receiver's key is the selection.
 */
fun ButtonStyle.createButtonStyleItem(titleResId: Int = LetterIds.buttonStyle,
                                      values: Array<ButtonStyle> = ButtonStyle.DEFAULT): ListItem {
    return ListItem.ToggleListItem(
        titleResId,
        false,
        0,
        null,
        null,
        0,
        0,
        null,
        values.map { it.getButtonStyleTitle() }.toIntArray(),
        values.map { it.getButtonStyleHint() }.toIntArray(),
        null,
        getButtonStyleHint(),
    )
}

/**
 * Option labels for edges; TEXT reuses ResourceIds.styleText from the button style labels instead
 * of an edge-specific id.
 */
fun Edge.getEdgeTitle(): Int {
    return when (this) {
        Edge.ROUNDED -> ResourceIds.edgeRounded
        Edge.SHARP -> ResourceIds.edgeSharp
        Edge.PILL -> ResourceIds.edgePill
        Edge.TEXT -> ResourceIds.styleText
        Edge.CUSTOM -> ResourceIds.edgeCustom
    }
}

/**
 * Keys for edges; unlike the labels, each constant here has its own edge id.
 */
fun Edge.getEdgeHint(): Int {
    return when (this) {
        Edge.ROUNDED -> LetterIds.edgeRounded
        Edge.SHARP -> LetterIds.edgeSharp
        Edge.PILL -> LetterIds.edgePill
        Edge.TEXT -> LetterIds.edgeText
        Edge.CUSTOM -> LetterIds.edgeCustom
    }
}

/**
 * Builds an edge toggle over values, which defaults to Edge.DEFAULT, with the receiver's key as
 * the selection. As in createYAxisScaleItem, enabled is passed to the constructor and then written
 * to isEnabled again.
 */
fun Edge.createEdgeItem(titleResId: Int = LetterIds.buttonEdge,
                        values: Array<Edge> = Edge.DEFAULT, enabled: Boolean = true): ListItem {
    return ListItem.ToggleListItem(
        titleResId,
        enabled,
        0,
        null,
        null,
        0,
        0,
        null,
        values.map { it.getEdgeTitle() }.toIntArray(),
        values.map { it.getEdgeHint() }.toIntArray(),
        null,
        getEdgeHint(),
    ).apply { isEnabled = enabled }
}

/**
 * Builds a font size slider and passes a null receiver through as the current value. isSmall picks
 * the small size list; otherwise the full list is used, and both come from FontSizeSliderListItem.
 */
fun FontSize?.createFontSizeItem(shapeResId: Int,
                                 titleResId: Int = ResourceIds.fontSize,
                                 isSmall: Boolean = true, enabled: Boolean = true): ListItem {
    return ListItem.FontSizeSliderListItem(
        value = this,
        titleResId = titleResId,
        isEnabled = enabled,
        iconResId = shapeResId,
        fontSizes = if (isSmall) ListItem.FontSizeSliderListItem.smallSizes() else ListItem.FontSizeSliderListItem.allSizes(),
    )
}

/**
 * Takes the same arguments as createFontSizeItem but builds the FontSizeWithAutoSliderItem
 * variant. Its size lists also come from FontSizeSliderListItem, so both sliders offer the same
 * sizes for the same isSmall.
 */
fun FontSize?.createFontSizeOptionItem(shapeResId: Int,
                                       titleResId: Int = ResourceIds.fontSize,
                                       isSmall: Boolean = true, enabled: Boolean = true): ListItem {
    return ListItem.FontSizeWithAutoSliderItem(
        value = this,
        titleResId = titleResId,
        isEnabled = enabled,
        iconResId = shapeResId,
        fontSizes = if (isSmall) ListItem.FontSizeSliderListItem.smallSizes() else ListItem.FontSizeSliderListItem.allSizes(),
    )
}

/**
 * Builds an alignment row that shows a null receiver as LEFT and passes titleFontResId as the
 * row's icon id.
 */
fun TextAlignment?.createTextAlignmentItem(titleResId: Int,
                                           titleFontResId: Int,
                                           values: Array<TextAlignment> = ListItem.TextAlignmentListItem.defaultAlignments(),
                                           enabled: Boolean = true): ListItem {
    return ListItem.TextAlignmentListItem(
        value = this ?: TextAlignment.LEFT,
        titleResId = titleResId,
        isEnabled = enabled,
        iconResId = titleFontResId,
        alignments = values,
    )
}

/**
 * Maps each button type to its description string resource; createButtonTypeItem resolves these to
 * text through the context.
 */
fun ButtonType.getButtonTypeName(): Int {
    return when (this) {
        ButtonType.PUSH -> ResourceIds.buttonTypePushDescription
        ButtonType.SWITCH -> ResourceIds.buttonTypeSwitchDescription
        ButtonType.QR -> ResourceIds.buttonTypeQrDescription
        ButtonType.PAGE -> ResourceIds.buttonTypePageDescription
    }
}

/**
 * Keys for button type options, used both in the key array and as the selected value.
 */
fun ButtonType.getButtonTypeTitle(): Int {
    return when (this) {
        ButtonType.PUSH -> LetterIds.buttonTypePush
        ButtonType.SWITCH -> LetterIds.buttonTypeSwitch
        ButtonType.QR -> LetterIds.buttonTypeQr
        ButtonType.PAGE -> LetterIds.buttonTypePage
    }
}

/**
 * Builds a button type toggle from arrays mapped over values in the same order: icons chosen by
 * the inline when, keys from getButtonTypeTitle, and description strings from getButtonTypeName.
 * Example: values [PUSH, SWITCH] with a SWITCH receiver select buttonTypeSwitch, the second key.
 */
fun ButtonType.createButtonTypeItem(context: Context,
                                    titleResId: Int = LetterIds.buttonType, values: Array<ButtonType>): ListItem {
    return ListItem.ToggleListItem(
        titleResId,
        false,
        ResourceIds.buttonType,
        null,
        null,
        0,
        0,
        null,
        values.map {
            // The per-type option icons are chosen inline rather than by a getter, so a new
            // ButtonType constant needs a branch here as well as in the two getters above.
            when (it) {
                ButtonType.PUSH -> ResourceIds.buttonTypePush
                ButtonType.SWITCH -> ResourceIds.buttonTypeSwitch
                ButtonType.QR -> ResourceIds.buttonTypeQr
                ButtonType.PAGE -> ResourceIds.buttonTypePage
            }
        }.toIntArray(),
        values.map { it.getButtonTypeTitle() }.toIntArray(),
        values.map { context.getString(it.getButtonTypeName()) }.toTypedArray(),
        getButtonTypeTitle(),
    )
}

/**
 * Builds an interaction toggle whose labels come from each constant's modeTitleResId and whose
 * keys come from the inline when. The selection is read from the receiver's interaction property,
 * not from the values array.
 */
fun TileTemplate.createInteractionItem(titleResId: Int = LetterIds.interaction,
                                       values: Array<Interaction>): ListItem {
    return ListItem.ToggleListItem(
        titleResId,
        false,
        ResourceIds.interaction,
        null,
        null,
        0,
        0,
        null,
        values.map { it.modeTitleResId }.toIntArray(),
        values.map {
            // Keys for each interaction; the selection below has to use the same ids so the chosen
            // option matches an entry.
            when (it) {
                Interaction.BUTTON -> LetterIds.interactionButton
                Interaction.PAGE -> LetterIds.interactionPage
                Interaction.STEP -> LetterIds.interactionStep
            }
        }.toIntArray(),
        null,
        when (interaction) {
            Interaction.BUTTON -> LetterIds.interactionButton
            Interaction.STEP -> LetterIds.interactionStep
            else -> LetterIds.interactionPage
        },
    )
}

/**
 * Tile counterpart of createGroupModeItem; it differs only in passing the tileMode resource.
 */
fun TileTemplate.createModeItem(context: Context, titleResId: Int = LetterIds.templateMode): ListItem {
    val mode = this.mode
    return ListItem.BlockListItem(
        titleResId,
        false,
        0,
        ResourceIds.tileMode,
        null,
        null,
        0,
        0,
        0,
        context.getString(mode.title),
        hint = context.getString(mode.description),
        arrowIcon = getStartResId(),
    )
}

/**
 * Appends the pin label in parentheses when one is present and otherwise returns the label alone.
 * Example: label "Temp" with pin label "V1" gives "Temp (V1)", and a null or empty pin label gives
 * "Temp".
 */
fun DataStream.getStreamDisplayLabel() : String {
    val pintLabel = pinLabel
    return if (pintLabel.isNullOrEmpty()) {
        label
    } else {
        label + " (" + pinLabel + ")"
    }
}

/**
 * Builds a one-line summary of the stream's value type. For integer and double types it formats
 * min and max with decimalFormat and joins them with a slash, and it adds the type's label in
 * front when a type is set; every branch ends with the stream id. Example: a range formatted as 0
 * and 100, no type and id 7 give "0/100, id=7", and a type label "Temperature" gives "Temperature,
 * 0/100, id=7".
 */
fun DataStream.describeStreamValue(): String {
    var string: String
    val valueType = this.valueType

    // The Int and Double branches produce the same format, so a change to one should be mirrored
    // in the other.
    if (valueType is IntValueType) {
        val min = decimalFormat.format(valueType.min)
        val max = decimalFormat.format(valueType.max)
        val type = valueType.type
        string = if (type == null) {
            "$min/$max, " + "id=" + id
        } else {
            val label = type.label
            "$label, $min/$max, " + "id=" + id
        }
    } else if (valueType is DoubleValueType) {
        val min = decimalFormat.format(valueType.min)
        val max = decimalFormat.format(valueType.max)
        val type = valueType.type
        string = if (type == null) {
            "$min/$max, " + "id=" + id
        } else {
            val label = type.label
            "$label, $min/$max, " + "id=" + id
        }
    } else {
        // Any other value type shows no range, only the optional type label and the id, for
        // example "id=7".
        val type = valueType.type
        string = if (type == null) {
            "id=" + id
        } else {
            val label = type.label
            "$label, id=" + id
        }
    }

    return string
}

/**
 * Builds the stream row. A null receiver still yields a row, with no label or hint and the
 * empty-stream arrow.
 */
fun DataStream?.createStreamItem(titleResId: Int = LetterIds.dataStream,
                                 widgetIconResId: Int = ResourceIds.dataStream, widgetLabel: String? = null,
                                 enabled: Boolean = true): ListItem {

    // A non-empty widgetLabel replaces the icon id with -1, and the label itself goes into the
    // next slot.
    val iconResId = if (widgetLabel.isNullOrEmpty()) widgetIconResId else -1

    return ListItem.BlockListItem(
        titleResId,
        enabled,
        0,
        iconResId,
        widgetLabel,
        null,
        0,
        0,
        0,
        label = this?.getStreamDisplayLabel(),
        iconBackground = ResourceIds.dataStreamCaption,
        hint = this?.describeStreamValue(),
        arrowIcon = if (this != null && this.isNotEmpty()) {
            // The start arrow is used only for a non-null stream that reports itself as not empty;
            // a null or empty stream gets the emptyDataStream resource.
            getStartResId()
        } else {
            ResourceIds.emptyDataStream
        },
    ).apply { isEnabled = enabled }
}

/**
 * Builds a fixed two-option toggle with default and square entries; any shape other than SQUARE
 * selects the default key.
 */
fun Shape.createShapeItem(titleResId: Int = LetterIds.shape, iconResId: Int): ListItem {
    return ListItem.ToggleListItem(
        titleResId,
        false,
        iconResId,
        null,
        null,
        0,
        0,
        null,
        intArrayOf(ResourceIds.shapeDefault, ResourceIds.shapeSquare),
        intArrayOf(LetterIds.shapeDefault, LetterIds.shapeSquare),
        null,
        if (this == Shape.SQUARE) LetterIds.shapeSquare else LetterIds.shapeDefault
    )
}

/**
 * Wraps the label DTO itself in a label row; iconResId defaults to -1.
 */
fun LabelDto.createLabelItem(titleResId: Int, iconResId: Int = -1): ListItem {
    return ListItem.WidgetLabelListItem(titleResId, false, 0, false, 0, null, iconResId, this)
}

/**
 * Falls back to MeasurementUnit.None when the stream is null or has no units.
 */
fun resolveMeasurementUnit(stream: DataStream?): MeasurementUnit {
    return stream?.units ?: MeasurementUnit.None
}

/**
 * Falls back to NO_FRACTION when the stream is null or has no decimals format.
 */
fun resolveDecimalsFormat(stream: DataStream?): DecimalsFormat {
    val decimalsFormat = stream?.decimalsFormat
    return decimalsFormat ?: DecimalsFormat.NO_FRACTION
}

/**
 * Returns the group's product ids and fills them in first when they are null or empty. Each tile
 * template's productId is collected in template order and stored on the receiver, so later calls
 * return the stored array without reading tiles again.
 */
fun GroupTemplate.resolveProductIds(tiles: WelteRa?): IntArray? {
    // If tiles or its templates are null, the stored field becomes null and so does the result.
    if (productIds.isIntArrayNullOrEmpty) {
        productIds = tiles?.templates?.map { it.productId }?.toIntArray()
    }
    return productIds
}

/**
 * Labels for data types, with one branch for each of the six constants.
 */
fun DataType.getDataTypeTitle(): Int {
    return when (this) {
        DataType.INT -> LetterIds.dataTypeInt
        DataType.DOUBLE -> LetterIds.dataTypeDouble
        DataType.STRING -> LetterIds.dataTypeString
        DataType.ENUM -> LetterIds.dataTypeEnum
        DataType.LOCATION -> LetterIds.dataTypeLocation
        DataType.BOOLEAN -> LetterIds.dataTypeBoolean
    }
}

/**
 * Chooses which automation types a stream offers from its value type. Integers get sensor, power
 * switch, switch and range; doubles get sensor and range; strings get sensor and color; enums get
 * only enum. A null stream or any other value type falls to else and gets sensor alone.
 */
fun getAutomationTypes(stream: DataStream?): Array<AutomationType> {
    val valueType = stream?.valueType
    return when (valueType) {
        is IntValueType -> arrayOf(
            AutomationType.SENSOR,
            AutomationType.POWER_SWITCH,
            AutomationType.SWITCH,
            AutomationType.RANGE
        )

        is DoubleValueType -> arrayOf(AutomationType.SENSOR, AutomationType.RANGE)
        is StringValueType -> arrayOf(AutomationType.SENSOR, AutomationType.COLOR)
        is EnumValueType -> arrayOf(AutomationType.ENUM)
        else -> arrayOf(AutomationType.SENSOR)
    }
}

/**
 * Returns the widget minimum as a double, or 0.0 when the stream or its widgetMin is null.
 */
fun getMinValue(stream: DataStream?): Double {
    return stream?.widgetMin?.toDouble() ?: 0.0
}

/**
 * Returns the widget maximum as a double, or 255.0 when the stream or its widgetMax is null; a
 * stream with widgetMax 1023 gives 1023.0.
 */
fun getMaxValue(stream: DataStream?): Double {
    return stream?.widgetMax?.toDouble() ?: 255.0
}

/**
 * Builds an icon, text and color row for one button state. isWhenOn drives the on/off choice
 * throughout, switching the title, subtitle and label slot between the on and off resources.
 */
fun ButtonState.createButtonStateStreamItem(context: Context, visibility: Int, titleResId: Int,
                                            widgetIconResId: Int, widgetLabel: Int,
                                            isWhenOn: Boolean, stream: DataStream?, enabled: Boolean): ListItem {
    // The subtitle shows the stream value for this state: widgetMax for on and widgetMin for off.
    // Example: isWhenOn true with widgetMax 1 gives the on-value string followed by " (1)".
    // Without a stream there is no subtitle.
    val subtitle: String? = if (stream == null) {
        null
    } else {
        val subtitleResId = if (isWhenOn) { ResourceIds.valueOn } else { ResourceIds.valueOff }
        val range = if (isWhenOn) { stream.widgetMax } else { stream.widgetMin }
        context.getString(subtitleResId) + " (" + range + ")"
    }

    return ListItem.IconTextInputColorListItem(
        visibility,
        enabled,
        0,
        false,
        if (isWhenOn) { ResourceIds.valueOn } else { ResourceIds.valueOff },
        subtitle,
        null,
        0,
        0,
        iconName,
        titleResId,
        textColor,
        widgetLabel,
        widgetIconResId,
        text,
        if (isWhenOn) { ResourceIds.labelOn } else { ResourceIds.labelOff },
    )
}

/**
 * Text and color variant of createButtonStateStreamItem that forwards textType. Its subtitle is
 * computed the same way, so the two subtitle blocks need to change together.
 */
fun ButtonState.createButtonStateValueItem(context: Context, visibility: Int,
                                           textType: Int, isWhenOn: Boolean, stream: DataStream?,
                                           enabled: Boolean): ListItem {
    val subtitle: String? = if (stream == null) {
        null
    } else {
        val subtitleResId = if (isWhenOn) { ResourceIds.valueOn } else { ResourceIds.valueOff }
        val range = if (isWhenOn) { stream.widgetMax } else { stream.widgetMin }
        context.getString(subtitleResId) + " (" + range + ")"
    }

    return ListItem.TextInputColorListItem(
        visibility,
        enabled,
        textColor,
        textType,
        if (isWhenOn) { ResourceIds.valueOn } else { ResourceIds.valueOff },
        subtitle,
        if (isWhenOn) { ResourceIds.labelOn } else { ResourceIds.labelOff },
        text = text,
    )
}

/**
 * Builds a state icon row from the button state's icon and text color; onState picks the on or off
 * icon color background resource.
 */
fun ButtonState.createButtonStateIconItem(visibility: Int, titleTextResId: Int,
                                          colorTextResId: Int, onState: Boolean): ListItem {
    val widgetIconConst = if (onState) { ResourceIds.iconColorOn } else { ResourceIds.iconColorOff }

    return ListItem.TitleSubtitleIconColorItem(visibility, false, icon = iconName,
        iconColor = textColor,
        iconBackground = widgetIconConst, titleResId = titleTextResId, colorResId = colorTextResId)
}

/**
 * Returns five rows in fixed order: header, enable switch, then the default title, on title and
 * off title inputs. The switch reflects the analytics enabled flag, and a null receiver counts as
 * disabled. updateOffTitleAsDefault chooses the active inputs: the single title input when true
 * and the on and off pair when false, but none unless isChecked and enabled both hold. Example:
 * isChecked true, enabled true and default false give false, true, true for the three inputs.
 */
fun ButtonOrSwitchAnalytics?.createButtonOrSwitchAnalyticsItems(isChecked: Boolean = true,
                                                                updateOffTitleAsDefault: Boolean = true,
                                                                titleState: Int = ResourceIds.analyticsTitle,
                                                                updateOnTitleNameState: Int = ResourceIds.analyticsEnable,
                                                                updateOffTitleNameState: Int = ResourceIds.analyticsEnableDescription,
                                                                enableControlState: Int = ResourceIds.analyticsTitleOn,
                                                                enableControlText: Int = ResourceIds.analyticsTitleOff): Array<ListItem> {
    return arrayOf(
        ListItem.HeaderListItem(LetterIds.analyticsHeader, isChecked,
            widgetIconResId = ResourceIds.analytics),
        ListItem.SwitchListItem(LetterIds.analyticsSwitch, isChecked,
            title = updateOnTitleNameState, titleResId = updateOffTitleNameState,
            checked = this?.enabled ?: false),
        ListItem.TextInputListItem(
            LetterIds.analyticsTitle, isChecked && updateOffTitleAsDefault &&
                    (this?.enabled ?: false),
            titleState, null, false, ResourceIds.analyticsTitleHint, null, this?.title,
            0, 5, 71, 0, 0, true, false, 40),
        ListItem.TextInputListItem(
            LetterIds.analyticsTitleOn, isChecked && !updateOffTitleAsDefault &&
                    (this?.enabled ?: false),
            enableControlState, null, false, ResourceIds.analyticsTitleHint, null, this?.titleOn,
            0, 5, 71, 0, 0, true, false, 40),
        ListItem.TextInputListItem(
            LetterIds.analyticsTitleOff, isChecked && !updateOffTitleAsDefault &&
                    (this?.enabled ?: false),
            enableControlText, null, false, ResourceIds.analyticsTitleHint, null, this?.titleOff,
            0, 5, 71, 0, 0, true, false, 40)
    )
}

/**
 * Non-extension variant that takes analytics as a parameter and returns the same five rows. All
 * three inputs share one flag, isChecked and enabled, so the title, on and off inputs are active
 * together. Its parameters land in different slots: titleState goes to the switch title and
 * updateOffTitleNameState to the first input.
 */
fun createButtonAnalyticsItems(analytics: ButtonOrSwitchAnalytics?, isChecked: Boolean, titleState: Int,
                               updateOnTitleNameState: Int, updateOffTitleNameState: Int,
                               enableControlState: Int, enableControlText: Int): Array<ListItem> {
    return arrayOf(
        ListItem.HeaderListItem(LetterIds.analyticsHeader, isChecked,
            widgetIconResId = ResourceIds.analytics),
        ListItem.SwitchListItem(LetterIds.analyticsSwitch, isChecked,
            title = titleState, titleResId = updateOnTitleNameState,
            checked = analytics?.enabled ?: false),
        ListItem.TextInputListItem(
            LetterIds.analyticsTitle, isChecked && (analytics?.enabled ?: false),
            updateOffTitleNameState, null, false, ResourceIds.analyticsTitleHint, null, analytics?.title,
            0, 5, 71, 0, 0, true, false, 40),
        ListItem.TextInputListItem(
            LetterIds.analyticsTitleOn, isChecked && (analytics?.enabled ?: false),
            enableControlState, null, false, ResourceIds.analyticsTitleHint, null, analytics?.titleOn,
            0, 5, 71, 0, 0, true, false, 40),
        ListItem.TextInputListItem(
            LetterIds.analyticsTitleOff, isChecked && (analytics?.enabled ?: false),
            enableControlText, null, false, ResourceIds.analyticsTitleHint, null, analytics?.titleOff,
            0, 5, 71, 0, 0, true, false, 40)
    )
}

/**
 * Returns three rows: header, switch and one title input. The input's flag depends only on the
 * analytics enabled flag, which is false for a null receiver; no isChecked parameter is involved.
 */
fun InteractionAnalytics?.createInteractionAnalyticsItems(titleState: Int = ResourceIds.analyticsEnable,
                                                          enableControlState: Int = ResourceIds.analyticsEnableDescription,
                                                          enableControlText: Int = ResourceIds.analyticsTitle): Array<ListItem> {
    return arrayOf(
        ListItem.HeaderListItem(LetterIds.analyticsHeader, widgetIconResId = ResourceIds.analytics),
        ListItem.SwitchListItem(LetterIds.analyticsSwitch, title = titleState,
            titleResId = enableControlState,
            checked = this?.enabled ?: false),
        ListItem.TextInputListItem(
            LetterIds.analyticsTitle, this?.enabled ?: false, enableControlText, null, false,
            ResourceIds.analyticsTitleHint, null, this?.title, 0, 5, 71, 0, 0, true, false, 40)
    )
}

/**
 * Returns a header and four rows for a template label. The header uses offset as its title id,
 * with labelSubtitle. The label row wraps a LabelDto built from icon and name with the hidden flag
 * inverted, so isNameHidden true passes false. The icon, name and value color rows follow, each
 * with its fixed background resource.
 */
fun TemplateLabel.createTemplateLabelItems(offset: Int, labelSubtitle: String,
                                           nameState: Int, iconState: Int, colorState: Int, valueState: Int): Array<ListItem> {
    return arrayOf(
        ListItem.HeaderListItem(titleResId = offset, subtitle = labelSubtitle),
        ListItem.WidgetLabelListItem(nameState, false, 0, false, 0, null, 0,
            LabelDto(false, icon, name, !isNameHidden)),
        ListItem.TitleSubtitleColorListItem(iconState,
            iconBackground = ResourceIds.iconColor, textColor = iconColor),
        ListItem.TitleSubtitleColorListItem(colorState,
            iconBackground = ResourceIds.nameColor, textColor = nameColor),
        ListItem.TitleSubtitleColorListItem(valueState,
            iconBackground = ResourceIds.valueColor, textColor = valueColor)
    )
}

/**
 * Builds a color row from the color's int value and uses the theme brand color when the receiver
 * is null.
 */
fun Color?.createColorItem(titleResId: Int, iconResId: Int = -1,
                           subtitle: String? = null, enabled: Boolean = true): ListItem {
    val intColor = this?.int ?: ThemeColors.brandColor
    return ListItem.TitleColorListItem(titleResId, enabled, 0, false, 0,
        subtitle, iconResId, intColor)
}

// Also clamps the default value of numeric streams into [min, max].
fun DataStream.isStreamValid(): Boolean {
    // Label and alias must both be non-empty; if either is missing, the stream is rejected before
    // the value type is checked, so no clamping happens.
    if (label.isNullOrEmpty()) {
        return false
    }
    if (alias.isNullOrEmpty()) {
        return false
    }

    val valueType = this.valueType
    // Numeric streams need min strictly below max, so equal bounds are rejected as well.
    if (valueType is IntValueType) {
        if (valueType.min >= valueType.max) {
            return false
        }

        // A default outside the range is moved to the nearer bound and written back into the value
        // type, so a stream passed here is changed in place. Example: with min 0 and max 100, a
        // default of 150 becomes 100, -5 becomes 0, and null stays null.
        val defaultValue = valueType.defaultValue
        if (defaultValue != null) {
            if (defaultValue < valueType.min) {
                valueType.defaultValue = valueType.min
            } else if (defaultValue > valueType.max) {
                valueType.defaultValue = valueType.max
            }
        }
    } else if (valueType is DoubleValueType) {
        // Doubles follow the same range rule and clamping; for example, with min 0.0 and max 1.0,
        // a default of 1.5 becomes 1.0.
        if (valueType.min >= valueType.max) {
            return false
        }

        val defaultValue = valueType.defaultValue
        if (defaultValue != null) {
            if (defaultValue < valueType.min) {
                valueType.defaultValue = valueType.min
            } else if (defaultValue > valueType.max) {
                valueType.defaultValue = valueType.max
            }
        }
    }
    // Value types other than Int and Double are accepted once label and alias are present.
    return true
}
