/*
 * Picks one of three fixed widget catalogs from the dashboard type and builds a fresh map on every
 * call. Each catalog is an insertion-ordered map from a section title resource id to an ordered
 * item list, so sections and items keep the order in which they are added. The group catalog has
 * two sections, input and display. The page and tile catalogs have four: input, display,
 * additional and buttons. The page catalog adds TABS only for widget pages, and the tile catalog
 * adds TABLE and WEBHOOK only when isTable is true.
 */
package app.widget.picker

import app.weltera.create.WidgetTypeMapper
import app.ids.ResourceIds
import com.zenbefen.android.model.core.enums.DashBoardType
import com.zenbefen.android.model.core.enums.PageType
import com.zenbefen.android.model.core.enums.WidgetType
import java.util.LinkedHashMap
import java.util.LinkedList

/**
 * Builds the per-section widget catalogs for the widget picker.
 *
 * Returns a LinkedHashMap keyed by section title resource id (e.g. [ResourceIds.inputSectionTitle]).
 */
object WidgetCatalog {

    /**
     * Pairs the type's title resource with the resource returned by WidgetTypeMapper. The
     * WidgetType itself is kept so that a picked item still tells which widget to create.
     */
    private fun createItem(type: WidgetType): WidgetItem =
        WidgetItem(type.titleResId, WidgetTypeMapper.getWidgetTypeRes(type), type)

    /**
     * Smallest catalog, with 12 input items and 11 display items. It has no joystick, RGB, LCD,
     * terminal, video, image or icon items, and no additional or buttons sections.
     */
    private fun buildGroupWidgets(): LinkedHashMap<Int, List<WidgetItem>> {
        val classification = LinkedHashMap<Int, List<WidgetItem>>()

        val input = LinkedList<WidgetItem>()
        input.add(createItem(WidgetType.BUTTON))
        input.add(createItem(WidgetType.STYLED_BUTTON))
        input.add(createItem(WidgetType.ICON_BUTTON))
        input.add(createItem(WidgetType.IMAGE_BUTTON))
        input.add(createItem(WidgetType.SLIDER))
        input.add(createItem(WidgetType.VERTICAL_SLIDER))
        input.add(createItem(WidgetType.STEP_SLIDER))
        input.add(createItem(WidgetType.VERTICAL_STEP_SLIDER))
        input.add(createItem(WidgetType.STEP))
        input.add(createItem(WidgetType.VERTICAL_STEP))
        input.add(createItem(WidgetType.LEVEL_SLIDER))
        input.add(createItem(WidgetType.SWITCH))
        // Because the map is a LinkedHashMap, put order is section order, so input is listed
        // before display.
        classification.put(ResourceIds.inputSectionTitle, input)

        val display = LinkedList<WidgetItem>()
        display.add(createItem(WidgetType.DIGIT4_DISPLAY))
        display.add(createItem(WidgetType.LABELED_VALUE_DISPLAY))
        display.add(createItem(WidgetType.LED))
        display.add(createItem(WidgetType.GAUGE))
        display.add(createItem(WidgetType.RADIAL_GAUGE))
        display.add(createItem(WidgetType.ENHANCED_GAUGE))
        display.add(createItem(WidgetType.ENHANCED_GRAPH))
        display.add(createItem(WidgetType.SIMPLE_AGGREGATION_GRAPH))
        display.add(createItem(WidgetType.LEVEL_DISPLAY))
        display.add(createItem(WidgetType.VERTICAL_LEVEL_DISPLAY))
        display.add(createItem(WidgetType.GRADIENT_RAMP))
        classification.put(ResourceIds.displaySectionTitle, display)

        return classification
    }

    /**
     * pageType may be null, and only PageType.WIDGET changes the result. Input has 17 items and
     * display has 16, the same as the tile catalog.
     */
    private fun buildPageWidgets(pageType: PageType?): LinkedHashMap<Int, List<WidgetItem>> {
        val classification = LinkedHashMap<Int, List<WidgetItem>>()

        val input = LinkedList<WidgetItem>()
        input.add(createItem(WidgetType.BUTTON))
        input.add(createItem(WidgetType.STYLED_BUTTON))
        input.add(createItem(WidgetType.ICON_BUTTON))
        input.add(createItem(WidgetType.IMAGE_BUTTON))
        input.add(createItem(WidgetType.SLIDER))
        input.add(createItem(WidgetType.VERTICAL_SLIDER))
        input.add(createItem(WidgetType.STEP_SLIDER))
        input.add(createItem(WidgetType.VERTICAL_STEP_SLIDER))
        input.add(createItem(WidgetType.TWO_AXIS_JOYSTICK))
        input.add(createItem(WidgetType.RGB))
        input.add(createItem(WidgetType.RGB_LIGHT_CONTROL))
        input.add(createItem(WidgetType.STEP))
        input.add(createItem(WidgetType.VERTICAL_STEP))
        input.add(createItem(WidgetType.SLOPE))
        input.add(createItem(WidgetType.SWITCH))
        input.add(createItem(WidgetType.LEVEL_SLIDER))
        input.add(createItem(WidgetType.LEVEL_SLIDER_WITH_SWITCH))
        classification.put(ResourceIds.inputSectionTitle, input)

        val display = LinkedList<WidgetItem>()
        display.add(createItem(WidgetType.DIGIT4_DISPLAY))
        display.add(createItem(WidgetType.LABELED_VALUE_DISPLAY))
        display.add(createItem(WidgetType.LED))
        display.add(createItem(WidgetType.GAUGE))
        display.add(createItem(WidgetType.RADIAL_GAUGE))
        display.add(createItem(WidgetType.ENHANCED_GAUGE))
        display.add(createItem(WidgetType.LCD))
        display.add(createItem(WidgetType.ENHANCED_GRAPH))
        display.add(createItem(WidgetType.SIMPLE_AGGREGATION_GRAPH))
        display.add(createItem(WidgetType.TERMINAL))
        display.add(createItem(WidgetType.VIDEO))
        display.add(createItem(WidgetType.LEVEL_DISPLAY))
        display.add(createItem(WidgetType.VERTICAL_LEVEL_DISPLAY))
        display.add(createItem(WidgetType.IMAGE))
        display.add(createItem(WidgetType.GRADIENT_RAMP))
        display.add(createItem(WidgetType.ICON))
        classification.put(ResourceIds.displaySectionTitle, display)

        val additional = LinkedList<WidgetItem>()
        // When present, TABS comes first in the additional section. A WIDGET page gets 9
        // additional items, while any other page type, including null, gets 8.
        if (pageType == PageType.WIDGET) {
            additional.add(createItem(WidgetType.TABS))
        }
        // From MENU onward, this section matches the tile catalog's additional section except for
        // TABLE.
        additional.add(createItem(WidgetType.MENU))
        additional.add(createItem(WidgetType.MAP))
        additional.add(createItem(WidgetType.TEXT_INPUT))
        additional.add(createItem(WidgetType.NUMBER_INPUT))
        additional.add(createItem(WidgetType.TIME_INPUT))
        additional.add(createItem(WidgetType.SEGMENTED_CONTROL))
        additional.add(createItem(WidgetType.ICON_SEGMENTED_CONTROL))
        additional.add(createItem(WidgetType.TEXT))
        classification.put(ResourceIds.additionalSectionTitle, additional)

        // The buttons section has 4 items here; only the tile catalog can add a fifth.
        val buttons = LinkedList<WidgetItem>()
        buttons.add(createItem(WidgetType.PLAYER))
        buttons.add(createItem(WidgetType.LINK_BUTTON))
        buttons.add(createItem(WidgetType.LINK_IMAGE_BUTTON))
        buttons.add(createItem(WidgetType.ALIAS_NAME))
        classification.put(ResourceIds.buttonsSectionTitle, buttons)

        return classification
    }

    /**
     * Used for every dashboard type other than GROUP and PAGE, including null. Its input and
     * display sections match the page catalog, and its additional section always starts with TABS.
     */
    private fun buildTileWidgets(isTable: Boolean): LinkedHashMap<Int, List<WidgetItem>> {
        val classification = LinkedHashMap<Int, List<WidgetItem>>()

        val input = LinkedList<WidgetItem>()
        input.add(createItem(WidgetType.BUTTON))
        input.add(createItem(WidgetType.STYLED_BUTTON))
        input.add(createItem(WidgetType.ICON_BUTTON))
        input.add(createItem(WidgetType.IMAGE_BUTTON))
        input.add(createItem(WidgetType.SLIDER))
        input.add(createItem(WidgetType.VERTICAL_SLIDER))
        input.add(createItem(WidgetType.STEP_SLIDER))
        input.add(createItem(WidgetType.VERTICAL_STEP_SLIDER))
        input.add(createItem(WidgetType.TWO_AXIS_JOYSTICK))
        input.add(createItem(WidgetType.RGB))
        input.add(createItem(WidgetType.RGB_LIGHT_CONTROL))
        input.add(createItem(WidgetType.STEP))
        input.add(createItem(WidgetType.VERTICAL_STEP))
        input.add(createItem(WidgetType.SLOPE))
        input.add(createItem(WidgetType.SWITCH))
        input.add(createItem(WidgetType.LEVEL_SLIDER))
        input.add(createItem(WidgetType.LEVEL_SLIDER_WITH_SWITCH))
        classification.put(ResourceIds.inputSectionTitle, input)

        val display = LinkedList<WidgetItem>()
        display.add(createItem(WidgetType.DIGIT4_DISPLAY))
        display.add(createItem(WidgetType.LABELED_VALUE_DISPLAY))
        display.add(createItem(WidgetType.LED))
        display.add(createItem(WidgetType.GAUGE))
        display.add(createItem(WidgetType.RADIAL_GAUGE))
        display.add(createItem(WidgetType.ENHANCED_GAUGE))
        display.add(createItem(WidgetType.LCD))
        display.add(createItem(WidgetType.ENHANCED_GRAPH))
        display.add(createItem(WidgetType.SIMPLE_AGGREGATION_GRAPH))
        display.add(createItem(WidgetType.TERMINAL))
        display.add(createItem(WidgetType.VIDEO))
        display.add(createItem(WidgetType.LEVEL_DISPLAY))
        display.add(createItem(WidgetType.VERTICAL_LEVEL_DISPLAY))
        display.add(createItem(WidgetType.IMAGE))
        display.add(createItem(WidgetType.GRADIENT_RAMP))
        display.add(createItem(WidgetType.ICON))
        classification.put(ResourceIds.displaySectionTitle, display)

        val additional = LinkedList<WidgetItem>()
        additional.add(createItem(WidgetType.TABS))
        additional.add(createItem(WidgetType.MENU))
        additional.add(createItem(WidgetType.MAP))
        additional.add(createItem(WidgetType.TEXT_INPUT))
        additional.add(createItem(WidgetType.NUMBER_INPUT))
        additional.add(createItem(WidgetType.TIME_INPUT))
        additional.add(createItem(WidgetType.SEGMENTED_CONTROL))
        additional.add(createItem(WidgetType.ICON_SEGMENTED_CONTROL))
        additional.add(createItem(WidgetType.TEXT))
        // TABLE is appended last, so a table tile gets 10 additional items instead of 9.
        if (isTable) {
            additional.add(createItem(WidgetType.TABLE))
        }
        classification.put(ResourceIds.additionalSectionTitle, additional)

        val buttons = LinkedList<WidgetItem>()
        buttons.add(createItem(WidgetType.PLAYER))
        buttons.add(createItem(WidgetType.LINK_BUTTON))
        buttons.add(createItem(WidgetType.LINK_IMAGE_BUTTON))
        buttons.add(createItem(WidgetType.ALIAS_NAME))
        // WEBHOOK is likewise appended last, giving 5 buttons instead of 4 when isTable is true.
        if (isTable) {
            buttons.add(createItem(WidgetType.WEBHOOK))
        }
        classification.put(ResourceIds.buttonsSectionTitle, buttons)

        return classification
    }

    /**
     * Builds the widget menu appropriate for the given dashboard / page type.
     */
    fun selectWidgets(
        widgetType: DashBoardType?,
        pageType: PageType?,
        isTable: Boolean,
    ): LinkedHashMap<Int, List<WidgetItem>> = when (widgetType) {
        // pageType is consulted only on the PAGE branch, and isTable only on the fallback branch;
        // the GROUP catalog ignores both.
        DashBoardType.GROUP -> buildGroupWidgets()
        DashBoardType.PAGE -> buildPageWidgets(pageType)
        else -> buildTileWidgets(isTable)
    }
}
