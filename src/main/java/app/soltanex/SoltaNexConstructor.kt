/*
 * Extends the icon button tile constructor with optional analytics settings for SoltaNexTemplate.
 * When constructorSettings enables analytics, createTileFields appends the analytics rows and
 * setupAdapter wires their switch and title handlers, all of which edit the template through
 * updateTemplate.
 */
package app.soltanex

import app.graph.cache.ConstructorSettings
import app.ids.LetterIds
import app.ids.createButtonOrSwitchAnalyticsItems
import app.list.ZenbefenListAdapter
import app.listitem.ListItem
import com.zenbefen.android.model.core.widget.analytics.WidgetAnalytics
import com.zenbefen.android.model.core.widget.weltera.Interaction
import com.zenbefen.android.model.core.widget.weltera.TileMode
import com.zenbefen.android.model.core.widget.weltera.tiles.SoltaNexTemplate

class SoltaNexConstructor() : ButtonTileFragment<SoltaNexTemplate>(TileMode.ICON_BUTTON) {

    override fun setupAdapter(adapter: ZenbefenListAdapter) {
        super.setupAdapter(adapter)

        // Analytics list handlers are wired only when the holder state enables analytics, matching
        // the rows added in createTileFields; without that flag none of the analytics rows exist.
        if (constructorSettings.isAnalyticsEnabled) {
            // Turning the switch on for a template with no analytics creates a new analytics
            // object with that state; otherwise only its enabled flag changes.
            adapter.setOnListItemCheckedChangedListener(LetterIds.analyticsSwitch) { _, isChecked ->
                updateTemplate {
                    if (it.analytics == null) {
                        it.analytics = WidgetAnalytics.ButtonOrSwitchAnalytics(isChecked)
                    } else {
                        it.analytics?.enabled = isChecked
                    }

                    true
                }
            }
            adapter.setTextEditListenerById(LetterIds.analyticsTitle) { _, value, _ ->
                updateTemplate {
                    // Title edits are ignored while analytics is null, so a title typed before the
                    // switch is first turned on is lost.
                    it.analytics?.title = value
                    false
                }
            }

            adapter.setTextEditListenerById(LetterIds.analyticsTitleOn) { _, value, _ ->
                updateTemplate {
                    it.analytics?.titleOn = value
                    false
                }
            }
            adapter.setTextEditListenerById(LetterIds.analyticsTitleOff) { _, value, _ ->
                updateTemplate {
                    it.analytics?.titleOff = value
                    false
                }
            }
        }
    }

    override fun createTileFields(template: SoltaNexTemplate): Array<ListItem> {
        var actions = super.createTileFields(template)

        if (constructorSettings.isAnalyticsEnabled)
            // The first flag is true unless the interaction is PAGE, and the second passes through
            // the template's push mode.
            actions = actions + template.analytics.createButtonOrSwitchAnalyticsItems(
                template.interaction != Interaction.PAGE,
                template.isPushMode
            )

        return actions
    }

    /**
     * Must be assigned before setupAdapter or createTileFields runs, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var constructorSettings: ConstructorSettings

}
