/*
 * Builds and wires the link settings for a link image button: title and URL inputs, three
 * behaviour switches and, when enabled, analytics items. buildSettings appends these items after
 * the base class ones. addAdapterItems binds each item id to a listener that edits the widget
 * through updateWidget. Both methods check constructorSettings.isAnalyticsEnabled, so the
 * analytics items and their listeners appear together or not at all. constructorSettings must be
 * assigned before either method runs.
 */
package app.widget.fragment

import app.graph.cache.ConstructorSettings
import app.ids.LetterIds
import com.zenbefen.android.R
import app.ids.SettingsBuilders.createInteractionAnalyticsItems as createAnalyticsItems
import app.list.ZenbefenListAdapter
import app.listitem.ListItem
import com.zenbefen.android.model.core.datastream.DataType
import com.zenbefen.android.model.core.widget.analytics.WidgetAnalytics
import com.zenbefen.android.model.core.widget.other.LinkImageButton

/**
 * Passes INT and DOUBLE to the one-pin superclass as its data types.
 */
class LinkImageButtonSettings : OnePinWidgetFragment<LinkImageButton>(arrayOf(DataType.INT, DataType.DOUBLE)) {

    /**
     * Read by both addAdapterItems and buildSettings; if it has not been assigned by then, Kotlin
     * throws UninitializedPropertyAccessException.
     */
    lateinit var constructorSettings: ConstructorSettings

    override fun addAdapterItems(adapter: ZenbefenListAdapter) {
        super.addAdapterItems(adapter)

        adapter.setTextEditListenerById(LetterIds.linkTitle, object : ZenbefenListAdapter.OnTextEditListener {
            override fun onTextEdited(id: Int, text: String, tag: String?) {
                updateWidget {
                    // The label is stored trimmed, so an input of "  Home " is saved as "Home";
                    // the URL below is trimmed the same way.
                    it.label = text.trim()
                    return@updateWidget false
                }
            }
        })

        adapter.setTextEditListenerById(LetterIds.linkUrl, object : ZenbefenListAdapter.OnTextEditListener {
            override fun onTextEdited(id: Int, text: String, tag: String?) {
                updateWidget {
                    it.url = text.trim()
                    return@updateWidget false
                }
            }
        })

        adapter.setOnListItemCheckedChangedListener(LetterIds.openInBrowser) { _, checked ->
            updateWidget {
                it.isOpenDirectlyInBrowser = checked
                return@updateWidget false
            }
        }

        adapter.setOnListItemCheckedChangedListener(LetterIds.showNavigationBar) { _, checked ->
            updateWidget {
                it.isShowNavigationBar = checked
                return@updateWidget false
            }
        }

        adapter.setOnListItemCheckedChangedListener(LetterIds.allowInBrowser) { _, checked ->
            updateWidget {
                it.isAllowInBrowser = checked
                return@updateWidget false
            }
        }

        if (constructorSettings.isAnalyticsEnabled) {
            adapter.setOnListItemCheckedChangedListener(LetterIds.analyticsEnabled) { _, checked ->
                updateWidget {
                    // The first toggle on a widget with no analytics creates the object with the
                    // chosen enabled state; later toggles only change enabled. This block returns
                    // true, unlike the other edits here, which return false.
                    if (it.analytics == null) {
                        it.analytics = WidgetAnalytics.InteractionAnalytics(checked)
                    } else {
                        it.analytics?.enabled = checked
                    }
                    return@updateWidget true
                }
            }

            adapter.setTextEditListenerById(LetterIds.analyticsTitle, object : ZenbefenListAdapter.OnTextEditListener {
                override fun onTextEdited(id: Int, text: String, tag: String?) {
                    updateWidget {
                        // The title is stored untrimmed. If analytics is still null, for example
                        // because the switch has not been toggled yet, the safe call drops the
                        // edit.
                        it.analytics?.title = text
                        return@updateWidget false
                    }
                }
            })
        }
    }

    override fun buildSettings(widget: LinkImageButton): Array<ListItem> {
        var settings = super.buildSettings(widget)

        // Only the title input sets isValidationRequired, carrying an empty-value message. The URL
        // input carries an invalid-link message without that flag.
        settings = settings + arrayOf(
            ListItem.HeaderListItem(LetterIds.propertiesHeader, titleResId = R.string.menu_properties),
            ListItem.TextInputListItem(
                LetterIds.linkTitle,
                labelResId = R.string.prop_link_title,
                emptyResId = R.string.input_error_empty,
                value = widget.label,
                isValidationRequired = true,
            ),
            ListItem.TextInputListItem(
                LetterIds.linkUrl,
                labelResId = R.string.prop_link,
                invalidResId = R.string.input_error_link,
                value = widget.url,
            ),
            ListItem.TitleSwitchListItem(
                LetterIds.openInBrowser,
                titleResId = R.string.prop_allow_app_only,
                checked = widget.isOpenDirectlyInBrowser
            ),
            ListItem.TitleSwitchListItem(
                LetterIds.showNavigationBar,
                titleResId = R.string.prop_show_navigation_bar,
                checked = widget.isShowNavigationBar
            ),
            ListItem.TitleSwitchListItem(
                LetterIds.allowInBrowser,
                titleResId = R.string.allow_open_in_browser,
                checked = widget.isAllowInBrowser
            )
        )

        if (constructorSettings.isAnalyticsEnabled) {
            // Analytics items go last, after the three switches, built from the analytics section
            // and link-click strings.
            settings = settings + createAnalyticsItems(widget.analytics,
                    R.string.section_analytics, R.string.prop_link_click)
        }

        return settings
    }

}
