/*
 * Extends the icon-dimmer tile editor with an analytics section that appears only when
 * constructorSettings.isAnalyticsEnabled is set. createTileFields appends the analytics list items
 * to the base fields, and setupAdapter wires the switch and three text fields behind those items
 * to small edit objects. Each edit object is a function handed to editTemplate that changes the
 * template's analytics block and returns a Boolean. Both methods read the flag separately, so
 * fields and listeners match only while it keeps the same value between the two calls.
 */
package app.weltera.icondimmer

import app.graph.cache.ConstructorSettings
import app.ids.ResourceIds
import app.ids.SettingsBuilders
import app.list.ZenbefenListAdapter
import app.listitem.ListItem
import com.zenbefen.android.model.core.widget.analytics.WidgetAnalytics
import com.zenbefen.android.model.core.widget.weltera.Interaction
import com.zenbefen.android.model.core.widget.weltera.TileMode
import com.zenbefen.android.model.core.widget.weltera.tiles.IconDimmerTileTemplate

class IconDimmerTileAnalyticsSettings :
    DimmerTileFragment<IconDimmerTileTemplate>(TileMode.ICON_DIMMER) {

    /**
     * Must be assigned before setupAdapter or createTileFields runs; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var constructorSettings: ConstructorSettings

    override fun setupAdapter(adapter: ZenbefenListAdapter) {
        super.setupAdapter(adapter)

        // When the flag is off, no analytics listeners are registered, matching createTileFields,
        // which then adds no analytics items either.
        if (constructorSettings.isAnalyticsEnabled) {
            adapter.setOnListItemCheckedChangedListener(
                app.ids.LetterIds.TILE_ANALYTICS_ENABLED,
                { _, checked ->
                    editTemplate(
                        SetAnalyticsEnabled(
                            checked
                        )
                    )
                }
            )

            // The three title fields each forward the new text unchanged to their own setter; the
            // old value passed to the listener is not used.
            adapter.setTextEditListenerById(
                app.ids.LetterIds.TILE_ANALYTICS_TITLE, object :
                    ZenbefenListAdapter.OnTextEditListener {
                    override fun onTextEdited(id: Int, value: String, oldValue: String?) {
                        editTemplate(SetTitle(value))
                    }
                })

            adapter.setTextEditListenerById(
                app.ids.LetterIds.TILE_ANALYTICS_TITLE_ON, object :
                    ZenbefenListAdapter.OnTextEditListener {
                    override fun onTextEdited(id: Int, value: String, oldValue: String?) {
                        editTemplate(SetTitleOn(value))
                    }
                })

            adapter.setTextEditListenerById(
                app.ids.LetterIds.TILE_ANALYTICS_TITLE_OFF, object :
                    ZenbefenListAdapter.OnTextEditListener {
                    override fun onTextEdited(id: Int, value: String, oldValue: String?) {
                        editTemplate(SetTitleOff(value))
                    }
                })
        }
    }

    override fun createTileFields(template: IconDimmerTileTemplate): Array<ListItem> {
        val baseItems = super.createTileFields(template)

        return if (constructorSettings.isAnalyticsEnabled) {
            // The second argument is true for every interaction except PAGE, and the third only
            // for STEP; a BUTTON tile, for example, passes true and false.
            baseItems +
                SettingsBuilders.createButtonOrSwitchAnalyticsItems(
                    template.analytics,
                    template.interaction != Interaction.PAGE,
                    template.interaction == Interaction.STEP,
                    ResourceIds.TITLE_ANALYTICS
                )
        } else {
            baseItems
        }
    }

    /**
     * Creates the analytics block on first use, so enabling works even when the template has none
     * yet; otherwise only its enabled flag changes. Returns true, unlike the three title setters.
     */
    private class SetAnalyticsEnabled internal constructor(private val value: Boolean) :
        Function1<IconDimmerTileTemplate, Boolean> {

        override fun invoke(template: IconDimmerTileTemplate): Boolean {
            if (template.analytics == null) {
                template.analytics = WidgetAnalytics.ButtonOrSwitchAnalytics(value)
            } else {
                template.analytics?.enabled = value
            }
            return true
        }
    }

    /**
     * With no analytics block the safe call drops the title, because only SetAnalyticsEnabled ever
     * creates the block. Like the other title setters, it returns false to editTemplate.
     */
    private class SetTitle internal constructor(private val value: String) :
        Function1<IconDimmerTileTemplate, Boolean> {

        override fun invoke(template: IconDimmerTileTemplate): Boolean {
            template.analytics?.title = value
            return false
        }
    }

    private class SetTitleOn internal constructor(private val value: String) :
        Function1<IconDimmerTileTemplate, Boolean> {

        override fun invoke(template: IconDimmerTileTemplate): Boolean {
            template.analytics?.titleOn = value
            return false
        }
    }

    private class SetTitleOff internal constructor(private val value: String) :
        Function1<IconDimmerTileTemplate, Boolean> {

        override fun invoke(template: IconDimmerTileTemplate): Boolean {
            template.analytics?.titleOff = value
            return false
        }
    }
}
