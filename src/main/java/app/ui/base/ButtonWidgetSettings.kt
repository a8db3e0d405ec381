/*
 * Builds and wires the settings list for button widgets: a default/override min-max range, the
 * button type, a target page with its appearance animation, and optional analytics rows.
 * buildSettings turns the widget and the viewModel's stream and page data into list items, and the
 * widget state decides which rows are enabled. addAdapterItems registers listeners that change the
 * widget through updateWidget. Those lambdas return true for button type and analytics switch
 * changes, and false for the others. The page picker result comes back through updateHandler into
 * viewModel.updatePageInfo. Both lateinit fields must be assigned before either method runs, and
 * updateHandler is registered in onCreate before any click can launch it.
 */
package app.ui.base

import android.os.Bundle
import app.constructor.contract.PageSelectLauncher
import app.graph.cache.ConstructorSettings
import app.ids.LetterIds
import app.ids.ResourceIds
import app.ids.createButtonOrSwitchAnalyticsItems
import app.ids.createButtonTypeItem
import app.ids.getMaxValue
import app.ids.getMinValue
import app.ids.resolveDecimalsFormat
import android.view.ViewGroup
import app.list.ZenbefenListAdapter
import app.list.ZenbefenListAdapter.OnTextEditListener
import app.listitem.ListItem
import app.listitem.ListItem.BlockListItem
import app.listitem.ListItem.BlockSwitchListItem
import app.listitem.ListItem.HeaderListItem
import app.listitem.ListItem.IconToggleListItem
import app.listitem.ListItem.MinMaxNumberInputListItem
import app.listitem.ListItem.SwitchListItem
import cc.zenbefen.theme.list.getStartResId
import cc.zenbefen.theme.material.clearFocusAndHideKeyboard
import com.zenbefen.android.model.additional.ButtonWidgetFeatureLimit
import com.zenbefen.android.model.core.Page
import com.zenbefen.android.model.core.datastream.DataType
import com.zenbefen.android.model.core.enums.PageType
import com.zenbefen.android.model.core.widget.analytics.WidgetAnalytics
import com.zenbefen.android.model.core.widget.controllers.AbstractButton
import com.zenbefen.android.model.core.widget.controllers.ButtonType
import com.zenbefen.android.model.core.widget.controllers.PageAppearanceAnimation
import com.zenbefen.android.model.core.widget.controllers.PageInfo

/**
 * Generic over the concrete AbstractButton subtype; the base class is given INT, DOUBLE and STRING
 * as the data types a bound stream may have.
 */
abstract class ButtonWidgetSettings<T : AbstractButton>() : OnePinWidgetBase<T>(arrayOf(DataType.INT, DataType.DOUBLE, DataType.STRING)) {

    /**
     * Read in both addAdapterItems and buildSettings; if it is not assigned first, reading it
     * throws UninitializedPropertyAccessException.
     */
    lateinit var constructorSettings: ConstructorSettings
    /**
     * Only its buttonTypeArray is read; a null array becomes an empty array when the type selector
     * is built.
     */
    lateinit var buttonWidgetFeatureLimit: ButtonWidgetFeatureLimit

    /**
     * Page picker callback: a null selection is stored as page id -1, and the false first argument
     * marks the choice as a picked page rather than the current one.
     */
    private val updateHandler = PageSelectLauncher { selected ->
        if (selected == null) {
            viewModel.updatePageInfo(false, -1)
        } else {
            viewModel.updatePageInfo(false, selected)
        }
    }

    override fun addAdapterItems(adapter: ZenbefenListAdapter) {
        super.addAdapterItems(adapter)

        // This switch means "use default range", so checking it turns override off
        // (isOverrideMinMax = !isChecked) and sets the range row to the opposite state.
        adapter.setOnListItemCheckedChangedListener(ResourceIds.defaultMinMax) { _, isChecked ->
            updateWidget {
                it.isOverrideMinMax = !isChecked
                (requireView() as ViewGroup).clearFocusAndHideKeyboard()

                adapter.setItemChecked(ResourceIds.minMax, !isChecked)

                false
            }
        }
        // Range edits write low and high straight into the widget, even when override is off.
        adapter.setRangeChangedListener(ResourceIds.minMax) { _, start, end ->
            updateWidget {
                it.low = start
                it.high = end
                false
            }
        }
        // Any item id outside the four known ids falls back to PUSH.
        adapter.setOnListItemToggleClickListener(ResourceIds.buttonType) { itemId ->
            val type = when (itemId) {
                ResourceIds.buttonTypePush -> ButtonType.PUSH
                ResourceIds.buttonTypeSwitch -> ButtonType.SWITCH
                ResourceIds.buttonTypeQr -> ButtonType.QR
                ResourceIds.buttonTypePage -> ButtonType.PAGE
                else -> ButtonType.PUSH
            }

            updateWidget {
                it.buttonType = type
                // Returns true, unlike the range listeners, because the type changes which page
                // rows are enabled.
                return@updateWidget true
            }
        }
        adapter.setOnListItemClickListener(ResourceIds.pageSelect) {
            // The picker opens with the page already chosen, or -1 when the widget has no
            // pageInfo.
            updateHandler.launch(
                viewModel.parentTemplateId,
                viewModel.parentSectionId,
                widget?.pageInfo?.pageId ?: -1
            )
        }
        // Only isChecked is passed, so the viewModel decides which page id goes with "open current
        // page".
        adapter.setOnListItemCheckedChangedListener(ResourceIds.openCurrentPage) { _, isChecked ->
            viewModel.updatePageInfo(isChecked)
        }
        adapter.setOnListItemToggleClickListener(ResourceIds.pageAnimation) { itemId ->
            updateWidget {
                if (it.pageInfo == null) {
                    // A placeholder PageInfo with id -1 lets an animation be stored before any
                    // page is chosen.
                    it.pageInfo = PageInfo(-1)
                }
                // Only animationSlideToTop gives SLIDE_TO_TOP; every other id gives SLIDE_TO_LEFT.
                it.pageInfo?.animationType = if (itemId == ResourceIds.animationSlideToTop) PageAppearanceAnimation.SLIDE_TO_TOP else PageAppearanceAnimation.SLIDE_TO_LEFT
                false
            }
        }

        // Registered under the same flag that adds the analytics rows in buildSettings, so
        // listeners and rows exist together.
        if (constructorSettings.isAnalyticsEnabled) {
            adapter.setOnListItemCheckedChangedListener(LetterIds.analyticsSwitch) { _, isChecked ->
                updateWidget {
                    if (it.analytics == null) {
                        // The first toggle creates ButtonOrSwitchAnalytics with the switch state;
                        // later toggles only flip enabled.
                        it.analytics = WidgetAnalytics.ButtonOrSwitchAnalytics(isChecked)
                    } else {
                        it.analytics?.enabled = isChecked
                    }
                    true
                }
            }

            adapter.setTextEditListenerById(LetterIds.analyticsTitle, object : OnTextEditListener {
                override fun onTextEdited(widgetId: Int, value: String, extra: String?) {
                    updateWidget {
                        // The safe call means title edits do nothing until the analytics switch
                        // has created the analytics object.
                        it.analytics?.title = value
                        false
                    }
                }
            })

            adapter.setTextEditListenerById(LetterIds.analyticsTitleOn, object : OnTextEditListener {
                override fun onTextEdited(widgetId: Int, value: String, extra: String?) {
                    updateWidget {
                        it.analytics?.titleOn = value
                        false
                    }
                }
            })

            adapter.setTextEditListenerById(LetterIds.analyticsTitleOff, object : OnTextEditListener {
                override fun onTextEdited(widgetId: Int, value: String, extra: String?) {
                    updateWidget {
                        it.analytics?.titleOff = value
                        false
                    }
                }
            })
        }
    }

    override fun buildSettings(widget: T): Array<ListItem> {
        // Each section is appended after the base class items, so the list order follows the order
        // of the code below.
        var items = super.buildSettings(widget)

        val dataStream = viewModel.findDataStreamById(widget.dataStreamId)

        //----Min/Max-------------------------------------------

        val summary = if (dataStream == null) null
        else {
            // The summary shows the stream's own range in its decimal format, for example min 0
            // and max 100 give "0-100"; with no stream it is null.
            dataStream.decimalFormat.format(dataStream.widgetMinDouble) + "-" + dataStream.decimalFormat.format(dataStream.widgetMaxDouble)
        }
        // The switch is enabled only when a non-empty stream is bound.
        items = items + BlockSwitchListItem(
            ResourceIds.defaultMinMax,
            labelResId = LetterIds.defaultMinMaxTitle,
            subtitle = summary,
            isCheckedState = !widget.isOverrideMinMax,
            labelIconResId = LetterIds.defaultMinMaxDrawable
        ).apply { isEnabled = dataStream != null && dataStream.isNotEmpty() }

        // Both bounds are derived from the stream, which may be null, and they limit what the
        // range row accepts.
        val min = getMinValue(dataStream)
        val max = getMaxValue(dataStream)

        // The range row is editable only while override is on and a non-empty stream is bound.
        items = items + MinMaxNumberInputListItem(
            ResourceIds.minMax,
            minLabelResId = LetterIds.minMaxTitle,
            min = min,
            max = max,
            valueMin = widget.low,
            valueMax = widget.high,
            format = resolveDecimalsFormat(dataStream)
        ).apply { isEnabled = widget.isOverrideMinMax && dataStream != null && dataStream.isNotEmpty() }

        //----Settings header----------------------------------------
        items = items + HeaderListItem(
            ResourceIds.settingsHeader,
            titleResId = LetterIds.settingsHeaderTitle
        )

        //----Button type----------------------------------------

        val buttonType = widget.buttonType
        val context = requireContext()
        // The selectable types come from the feature limit, so an empty array gives a selector
        // with no allowed types.
        items = items + buttonType.createButtonTypeItem(
            context,
            ResourceIds.buttonType,
            buttonWidgetFeatureLimit.buttonTypeArray ?: emptyArray()
        )

        //----Page---------------------------------------------------

        val selectedPageInfo = widget.pageInfo
        // Stays null when there is no pageInfo, the viewModel has no page list, or no page id
        // matches; the linear search stops at the first match.
        var pageToOpen: Page? = null
        if (selectedPageInfo != null) {
            val pageId = selectedPageInfo.pageId

            val pageInfo = viewModel.widgetPageInfo.value
            if (pageInfo != null) {
                val pages = pageInfo.pages
                if (pages != null) {
                    for (page in pages) {
                        if (page.id == pageId) {
                            pageToOpen = page
                            break
                        }
                    }
                }
            }
        }

        // A widget without pageInfo shows SLIDE_TO_TOP as selected.
        val animationType =
            selectedPageInfo?.animationType ?: PageAppearanceAnimation.SLIDE_TO_TOP
        val pageType = viewModel.parentSectionType

        // The "open current page" row appears only inside a saved parent section (id >= 0) of type
        // WIDGET or WELCOME.
        val canUseInnerPages =
            viewModel.parentSectionId >= 0 && (pageType == PageType.WIDGET || pageType == PageType.WELCOME)
        if (canUseInnerPages) {
            items = items + SwitchListItem(
                ResourceIds.openCurrentPage,
                isChecked = selectedPageInfo != null && selectedPageInfo.pageId == viewModel.parentSectionId,
                titleResId = LetterIds.openCurrentPageTitle
            ).apply { isEnabled = widget.buttonType === ButtonType.PAGE }
        }

        // The picker is disabled unless the type is PAGE, and also while the button points at its
        // own parent section.
        items = items + BlockListItem(
            ResourceIds.pageSelect,
            labelResId = LetterIds.pageSelectTitle,
            title = if (pageToOpen != null) pageToOpen.name else null,
            emptyTitleResId = LetterIds.pageSelectHint,
            endIconResId = if (pageToOpen == null) LetterIds.noPageAccessory else getStartResId()
        ).apply { isEnabled = widget.buttonType === ButtonType.PAGE && !(viewModel.parentSectionId >= 0 && selectedPageInfo != null && selectedPageInfo.pageId == viewModel.parentSectionId) }

        // The animation choice also needs a resolved page, so a stored id missing from the page
        // list disables it.
        items = items + IconToggleListItem(
            ResourceIds.pageAnimation,
            labelResId = LetterIds.pageAnimationTitle,
            itemIconIds = intArrayOf(LetterIds.slideToTop, LetterIds.slideToLeft),
            itemIds = intArrayOf(ResourceIds.animationSlideToTop, ResourceIds.animationSlideToLeft),
            selection = if (animationType === PageAppearanceAnimation.SLIDE_TO_TOP) ResourceIds.animationSlideToTop else ResourceIds.animationSlideToLeft
        ).apply { isEnabled = widget.buttonType === ButtonType.PAGE && pageToOpen != null && !(viewModel.parentSectionId >= 0 && selectedPageInfo != null && selectedPageInfo.pageId == viewModel.parentSectionId) }

        //----Analytics-------------------------------------------------

        if (constructorSettings.isAnalyticsEnabled) {
            val analytics = widget.analytics
            // The second flag is true for PAGE and QR buttons and false for PUSH and SWITCH.
            items = items + analytics.createButtonOrSwitchAnalyticsItems(
                true,
                widget.buttonType === ButtonType.PAGE || widget.buttonType === ButtonType.QR
            )
        }

        return items
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration happens in onCreate so the launcher exists before the pageSelect click
        // handler can call launch.
        updateHandler.register(this)
    }

}
