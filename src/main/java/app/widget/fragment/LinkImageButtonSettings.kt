package app.widget.fragment

import app.graph.cache.HolderState
import app.ids.LetterIds
import com.zenbefen.android.R
import app.ids.createAnalyticsItems
import app.list.ZenbefenListAdapter
import app.listitem.ListItem
import com.zenbefen.android.model.core.datastream.DataType
import com.zenbefen.android.model.core.widget.analytics.WidgetAnalytics
import com.zenbefen.android.model.core.widget.other.LinkImageButton

/**
 * The bound pin accepts only INT and DOUBLE data types.
 */
class LinkImageButtonSettings : OnePinWidgetFragment<LinkImageButton>(DataType.INT, DataType.DOUBLE) {

    /**
     * Must be assigned before addAdapterItems and buildSettings run; both read isEnabled, and
     * reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var constructorSettings: HolderState

    override fun addAdapterItems(adapter: ZenbefenListAdapter) {
        super.addAdapterItems(adapter)

        adapter.setTextEditListenerById(LetterIds.linkTitle, object : ZenbefenListAdapter.OnTextEditListener {
            override fun onTextEdited(id: Int, text: String, tag: String?) {
                update {
                    // Surrounding whitespace is trimmed, so a title of only spaces is stored as an
                    // empty label.
                    it.label = text.trim()
                    return@update false
                }
            }
        })

        adapter.setTextEditListenerById(LetterIds.linkUrl, object : ZenbefenListAdapter.OnTextEditListener {
            override fun onTextEdited(id: Int, text: String, tag: String?) {
                update {
                    // The url is kept only when no tag is given
                    it.url = if (tag.isNullOrEmpty()) text.trim() else null
                    return@update false
                }
            }
        })

        adapter.setOnListItemCheckedChangedListener(LetterIds.openInBrowser) { _, checked ->
            update {
                it.isOpenDirectlyInBrowser = checked
                return@update false
            }
        }

        adapter.setOnListItemCheckedChangedListener(LetterIds.showNavigationBar) { _, checked ->
            update {
                it.isShowNavigationBar = checked
                return@update false
            }
        }

        adapter.setOnListItemCheckedChangedListener(LetterIds.allowInBrowser) { _, checked ->
            update {
                it.isAllowInBrowser = checked
                return@update false
            }
        }

        // Analytics listeners are registered only when enabled, matching the analytics items added
        // in buildSettings under the same check.
        if (constructorSettings.isEnabled) {
            adapter.setOnListItemCheckedChangedListener(LetterIds.analyticsEnabled) { _, checked ->
                update {
                    // The first toggle creates the analytics object with the chosen state; later
                    // toggles only flip isEnabled on the existing one.
                    if (it.analytics == null) {
                        it.analytics = WidgetAnalytics.InteractionAnalytics(checked)
                    } else {
                        it.analytics?.isEnabled = checked
                    }
                    // This handler returns true, unlike the other switches and text fields here,
                    // which return false.
                    return@update true
                }
            }

            adapter.setTextEditListenerById(LetterIds.analyticsTitle, object : ZenbefenListAdapter.OnTextEditListener {
                override fun onTextEdited(id: Int, text: String, tag: String?) {
                    update {
                        // A title edit is dropped while analytics is still null, that is, before
                        // the analytics switch has been toggled once.
                        it.analytics?.setTitle(text)
                        return@update false
                    }
                }
            })
        }
    }

    override fun buildSettings(widget: LinkImageButton): Array<ListItem> {
        var settings = super.buildSettings(widget)

        settings = settings + arrayOf(
            ListItem.HeaderListItem(LetterIds.propertiesHeader, titleRes = R.string.menu_properties),
            ListItem.TextInputListItem(
                LetterIds.linkTitle,
                labelRes = R.string.prop_link_title,
                showCounter = false,
                errorRes = R.string.input_error_empty,
                text = widget.label,
                syncWithHardware = false,
                isRequired = true,
            ),
            ListItem.TextInputListItem(
                LetterIds.linkUrl,
                labelRes = R.string.prop_link,
                errorRes = R.string.input_error_link,
                text = widget.url,
                minLines = 2,
                maxLines = 3,
                syncWithHardware = true,
            ),
            ListItem.TitleSwitchListItem(
                LetterIds.openInBrowser,
                titleRes = R.string.prop_allow_app_only,
                isChecked = widget.isOpenDirectlyInBrowser
            ),
            ListItem.TitleSwitchListItem(
                LetterIds.showNavigationBar,
                titleRes = R.string.prop_show_navigation_bar,
                isChecked = widget.isShowNavigationBar
            ),
            ListItem.TitleSwitchListItem(
                LetterIds.allowInBrowser,
                titleRes = R.string.allow_open_in_browser,
                isChecked = widget.isAllowInBrowser
            )
        )

        // The same isEnabled check must stay in step with addAdapterItems, or analytics rows would
        // show without listeners, or listeners would exist without rows.
        if (constructorSettings.isEnabled) {
            settings = settings + createAnalyticsItems(widget.analytics,
                    R.string.section_analytics, R.string.prop_link_click)
        }

        return settings
    }

}
