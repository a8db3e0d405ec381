/*
 * Builds and wires the settings list for a LinkButton widget. buildSettings turns the widget's
 * current values into rows, and addAdapterItems attaches listeners by row id that write edits back
 * through applyAction. The row ids used in both methods must match, or an edit would reach no
 * listener. Every handler returns false from its applyAction block except the analytics switch,
 * which returns true.
 */
package app.widget.linkbutton

import app.graph.cache.ConstructorSettings
import app.ids.LetterIds
import app.ids.ResourceIds
import app.ids.createInteractionAnalyticsItems as createAnalyticsItem
import app.list.ZenbefenListAdapter
import app.listitem.ListItem
import app.listitem.ListItem.HeaderListItem
import app.listitem.ListItem.TextInputListItem
import app.listitem.ListItem.TitleSwitchListItem
import com.zenbefen.android.model.core.widget.analytics.WidgetAnalytics
import com.zenbefen.android.model.core.widget.other.LinkButton

/**
 * Settings screen for a LinkButton widget. Analytics rows and their listeners exist only when
 * constructorSettings.isAnalyticsEnabled is true.
 */
class LinkButtonSettings2 : GenericWidgetFragment<LinkButton>() {

    /**
     * Must be assigned before addAdapterItems or buildSettings runs, because both read
     * isAnalyticsEnabled and an unset lateinit throws UninitializedPropertyAccessException.
     */
    lateinit var constructorSettings: ConstructorSettings

    override fun addAdapterItems(adapter: ZenbefenListAdapter) {
        super.addAdapterItems(adapter)

        adapter.setTextEditListenerById(LetterIds.INPUT_R, object : ZenbefenListAdapter.OnTextEditListener {
            override fun onTextEdited(id: Int, text: String, op: String?) {
                applyAction { widget ->
                    widget.url = text.trim()
                    false
                }
            }
        })

        adapter.setOnListItemCheckedChangedListener(LetterIds.SWITCH_OPEN_DIRECTLY_IN_BROWSER) { id, checked ->
            applyAction { widget ->
                widget.isOpenDirectlyInBrowser = checked
                false
            }
        }

        adapter.setOnListItemCheckedChangedListener(LetterIds.SWITCH_SHOW_NAVIGATION_BAR) { id, checked ->
            applyAction { widget ->
                widget.isShowNavigationBar = checked
                false
            }
        }

        adapter.setOnListItemCheckedChangedListener(LetterIds.SWITCH_ALLOW_IN_BROWSER) { id, checked ->
            applyAction { widget ->
                widget.setAllowInBrowser(checked)
                false
            }
        }

        // This check must agree with the one in buildSettings, since both use the same flag to
        // decide whether the analytics rows and their handlers exist.
        if (constructorSettings.isAnalyticsEnabled) {
            adapter.setOnListItemCheckedChangedListener(LetterIds.SWITCH_ANALYTICS) { id, checked ->
                applyAction { widget ->
                    val analytics = widget.analytics

                    // The analytics object is created on the first switch change, so a widget with
                    // none gets one built from the new checked value.
                    if (analytics == null) {
                        widget.analytics = WidgetAnalytics.InteractionAnalytics(checked)
                    } else {
                        analytics.enabled = checked
                    }

                    // This is the only handler in this file whose applyAction block returns true.
                    true
                }
            }

            adapter.setTextEditListenerById(LetterIds.INPUT_ANALYTICS_TITLE, object : ZenbefenListAdapter.OnTextEditListener {
                override fun onTextEdited(id: Int, text: String, op: String?) {
                    applyAction { widget ->
                        val analytics = widget.analytics

                        // A title typed while analytics is still null is dropped, because nothing
                        // is created here; only the switch above creates the object.
                        if (analytics != null) {
                            analytics.title = text
                        }

                        false
                    }
                }
            })
        }
    }

    override fun buildSettings(widget: LinkButton): Array<ListItem> {
        // Five fixed rows in order: behaviour header, URL input, then three switches whose ids
        // match the listeners registered in addAdapterItems.
        var listItems: Array<ListItem> = arrayOf(
            HeaderListItem(
                id = LetterIds.HEADER_BEHAVIOUR,
                titleResId = ResourceIds.RES_BEHAVIOUR),
            TextInputListItem(
                id = LetterIds.INPUT_R,
                labelResId = ResourceIds.RES_TEXT,
                hintResId = ResourceIds.RES_URL,
                value = widget.url),
            TitleSwitchListItem(
                id = LetterIds.SWITCH_OPEN_DIRECTLY_IN_BROWSER,
                titleResId = ResourceIds.RES_BTN_LABEL_INSTEAD_OF_URL,
                checked = widget.isOpenDirectlyInBrowser),
            TitleSwitchListItem(
                id = LetterIds.SWITCH_SHOW_NAVIGATION_BAR,
                titleResId = ResourceIds.RES_SHOW_NAV_BAR,
                checked = widget.isShowNavigationBar),
            TitleSwitchListItem(
                id = LetterIds.SWITCH_ALLOW_IN_BROWSER,
                titleResId = ResourceIds.RES_ALLOW_IN_BROWSER,
                checked = widget.isAllowInBrowser))

        if (constructorSettings.isAnalyticsEnabled) {
            // The analytics rows are appended after the five fixed rows; array plus array yields a
            // new array, so the var is reassigned.
            listItems = listItems + widget.analytics.createAnalyticsItem(
                ResourceIds.RES_BUT_SUBTITLE,
                ResourceIds.RES_HINT_INPUT_NAME
            )
        }

        return listItems
    }

}
