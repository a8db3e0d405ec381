/*
 * Shows a bottom sheet for starting a new automation, either from one of the rule types or from
 * one of the templates passed in through the fragment arguments. newInstance stores a DS-support
 * flag and the template array in the arguments. buildItems reads them to lay out the rows: a
 * header, a custom-automation block, the type rows and, when templates exist, a second header with
 * one card per template. bindAdapter wires the clicks. Type rows and template cards report to the
 * parent fragment when it implements OnAutomationTypeSelectedListener, then dismiss the sheet.
 * Template cards are matched back to their array entry through negative item ids.
 */
package automation.dialog

import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import app.list.ZenbefenListAdapter
import app.listitem.ListItem
import cc.zenbefen.theme.utils.ZenbefenIcons
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.zenbefen.android.model.additional.ServerData
import com.zenbefen.android.model.core.automation.RuleType
import com.zenbefen.android.model.core.automation.template.AutomationTemplate
import kotlin.NoWhenBranchMatchedException
import m2.Ids
import m2.ResourceIds

/**
 * sheetState goes straight to the superclass and defaults to half-expanded, which is the state
 * that onViewCreated tunes.
 */
class SelectAutomationTypeDialog(sheetState: Int = BottomSheetBehavior.STATE_HALF_EXPANDED) : InjectedActivity(sheetState) {

    /**
     * The parent fragment implements this to receive the choice; each callback also carries this
     * dialog's fragment tag, so the parent learns which tag the sheet was shown with.
     */
    interface OnAutomationTypeSelectedListener {
        fun onAutomationTypeSelected(type: RuleType, tag: String?)
        fun onTemplateSelected(template: AutomationTemplate, tag: String?)
    }

    /**
     * This is read only while building template cards, so it must be assigned before buildItems
     * runs whenever templates are non-empty, or the lateinit access throws.
     */
    lateinit var serverData: ServerData

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The sheet is only reconfigured when it is not already expanded.
        if (state != BottomSheetBehavior.STATE_EXPANDED) {
            // When no behavior is available the call is skipped and the sheet keeps its defaults.
            bottomSheetBehavior?.apply {
                // The half-expanded state covers 65% of the height, and skipCollapsed lets the
                // sheet be hidden without stopping at the collapsed state.
                halfExpandedRatio = 0.65f
                skipCollapsed = true
            }
        }
    }

    /**
     * The parent is notified only if it implements the listener, but the sheet is dismissed in
     * every case.
     */
    private fun notifySelected(type: RuleType) {
        val fragment = parentFragment
        if (fragment is OnAutomationTypeSelectedListener) {
            fragment.onAutomationTypeSelected(type, tag)
        }
        dismiss()
    }

    /**
     * This reads the arguments anew on each call and returns null when there are no arguments or
     * no array is stored. On API 33 and above the typed getter is used; older releases cast each
     * stored Parcelable to AutomationTemplate.
     */
    private fun readTemplates(): Array<AutomationTemplate>? {
        return arguments?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                it.getParcelableArray(KEY_TEMPLATES, AutomationTemplate::class.java)
            else {
                @Suppress("DEPRECATION")
                it.getParcelableArray(KEY_TEMPLATES)
                    ?.map { parcelable -> parcelable as AutomationTemplate }
                    ?.toTypedArray()
            }
        }
    }

    override fun bindAdapter(adapter: ZenbefenListAdapter) {
        // Clicking the custom block disables it and reveals the four type rows, which buildItems
        // left disabled while templates are present.
        adapter.setOnListItemClickListener(Ids.custom_automation) {
            adapter.setItemChecked(Ids.custom_automation, false)
            adapter.setItemChecked(Ids.type_time, true)
            adapter.setItemChecked(Ids.type_sunset, true)
            adapter.setItemChecked(Ids.type_ds, true)
            adapter.setItemChecked(Ids.type_scene, true)
        }

        // Each type row maps to its RuleType and closes the sheet through notifySelected.
        adapter.setOnListItemClickListener(Ids.type_time) {
            notifySelected(RuleType.TIME)
        }
        adapter.setOnListItemClickListener(Ids.type_sunset) {
            notifySelected(RuleType.SUNSET)
        }
        adapter.setOnListItemClickListener(Ids.type_ds) {
            notifySelected(RuleType.DS)
        }
        adapter.setOnListItemClickListener(Ids.type_scene) {
            notifySelected(RuleType.SCENE)
        }
        // Only ids of -2 and below are template cards, so header ids 0 and -1 fall out at the
        // first check. An id of -2 maps to index 0 and -5 maps to index 3.
        adapter.setOnListItemClickListenerFallback { templateSelectorId ->
            if (templateSelectorId > -2) return@setOnListItemClickListenerFallback
            val transformedTemplateSelectorId = -templateSelectorId - 2 // convert it back to zero based id
            // The templates are read from the same arguments in the same order as in buildItems,
            // so each index points at the card's own template. A missing array or an out-of-range
            // index makes the click do nothing.
            val templates = readTemplates() ?: return@setOnListItemClickListenerFallback
            if (transformedTemplateSelectorId !in templates.indices) return@setOnListItemClickListenerFallback
            val fragment = parentFragment
            if (fragment is OnAutomationTypeSelectedListener) {
                fragment.onTemplateSelected(templates[transformedTemplateSelectorId], tag)
            }
            dismiss()
        }
    }

    override fun buildItems(): Array<ListItem> {
        var result = arrayOf<ListItem>(ListItem.HeaderListItem(id = 0, titleResId = ResourceIds.header_new_automation))
        // DS support defaults to true when the flag or the whole arguments bundle is absent.
        val dsSupported = arguments?.getBoolean(KEY_DS_SUPPORTED, true) ?: true
        val templates = readTemplates()
        // True when there are no templates: the plain type rows are then shown and the custom
        // automation block is disabled. With templates, the type rows start disabled until the
        // custom block is clicked.
        val enabled = templates.isNullOrEmpty()
        result += ListItem.BlockListItem(
            id = Ids.custom_automation,
            titleResId = ResourceIds.custom_automation_title,
            subtitleResId = ResourceIds.custom_automation_description,
            iconResId = ResourceIds.custom_automation_icon
        ).apply { isEnabled = !enabled }
        // Rows follow the order of ruleTypes. The DS row is added only when DS is supported, while
        // the other three are always added.
        ruleTypes.forEach { type ->
            if (type != RuleType.DS) {
                result += createTypeItem(type).apply {
                    isEnabled = enabled
                }
            } else if (dsSupported) {
                result += createTypeItem(type).apply {
                    isEnabled = enabled
                }
            }
        }
        // The template header uses id -1, which keeps it out of the fallback's template range.
        if (!templates.isNullOrEmpty()) {
            result += ListItem.HeaderListItem(id = -1, titleResId = ResourceIds.header_select_template)
            // Card i gets id -i-2 from createTemplateItem, which the fallback reverses.
            Array(templates.size) { i ->
                createTemplateItem(templates[i], i, serverData)
            }.also { templateItems ->
                result += templateItems
            }
        }
        return result
    }

    companion object Factory {

        private const val KEY_DS_SUPPORTED: String = "dsSupported"
        private const val KEY_TEMPLATES: String = "templates"

        /**
         * This order decides the order of the type rows in the sheet.
         */
        private val ruleTypes = arrayOf(RuleType.TIME, RuleType.SUNSET, RuleType.DS, RuleType.SCENE)

        /**
         * Templates may be null. buildItems then enables the type rows and shows no template
         * section.
         */
        fun newInstance(
            dsSupported: Boolean,
            templates: Array<AutomationTemplate>?,
            sheetState: Int
        ): SelectAutomationTypeDialog {
            val dialog = SelectAutomationTypeDialog(sheetState)
            dialog.arguments = bundleOf(KEY_DS_SUPPORTED to dsSupported, KEY_TEMPLATES to templates)
            return dialog
        }

        private fun createTemplateItem(
            template: AutomationTemplate,
            index: Int,
            serverData: ServerData
        ): ListItem {
            val selectorId = -index - 2 // template items get ids below -1, read back by the fallback click listener
            return ListItem.CardListItem(
                id = selectorId,
                label = template.productName,
                title = template.name,
                image = serverData.getServerImageUrl(template.icon)
            ).apply {
                // The state icon and state label follow the template's rule type and reuse the
                // same resources as the matching type row. A null rule or any other type leaves
                // the card without a state.
                val rule = template.automationRule
                when (rule?.type) {
                    RuleType.TIME -> {
                        stateIconResId = ResourceIds.automation_state_schedule
                        stateResId = ResourceIds.state_count_schedules
                    }
                    RuleType.DS -> {
                        stateIconResId = ResourceIds.automation_action_device_settings
                        val icon = ZenbefenIcons.getDefaultIcon()
                        stateIcon = if (icon.type == 2) icon.value else null
                        stateResId = ResourceIds.state_count_device_settings
                    }
                    RuleType.SUNSET -> {
                        stateIconResId = ResourceIds.automation_state_sunset
                        stateResId = ResourceIds.state_count_sunset
                    }
                    RuleType.SCENE -> {
                        stateIconResId = ResourceIds.automation_action_notification
                        stateResId = ResourceIds.state_count_notifications
                    }
                    else -> {
                        // no-op
                    }
                }
            }
        }

        /**
         * Every entry of ruleTypes has a branch here, so only a RuleType outside that list reaches
         * the throwing else branch.
         */
        private fun createTypeItem(type: RuleType): ListItem {
            return when (type) {
                RuleType.TIME -> ListItem.BlockListItem(
                    Ids.type_time,
                    titleResId = ResourceIds.state_count_schedules,
                    subtitleResId = ResourceIds.schedule_description,
                    iconResId = ResourceIds.automation_state_schedule
                )
                RuleType.SUNSET -> ListItem.BlockListItem(
                    Ids.type_sunset,
                    titleResId = ResourceIds.state_count_sunset,
                    subtitleResId = ResourceIds.sunset_description,
                    iconResId = ResourceIds.automation_state_sunset
                )
                RuleType.DS -> {
                    val icon = ZenbefenIcons.getDefaultIcon()
                    ListItem.BlockListItem(
                        Ids.type_ds,
                        titleResId = ResourceIds.state_count_device_settings,
                        subtitleResId = ResourceIds.device_settings_description,
                        icon = if (icon.type == 2) icon.value else null,
                        iconResId = ResourceIds.automation_action_device_settings
                    )
                }
                RuleType.SCENE -> ListItem.BlockListItem(
                    Ids.type_scene,
                    titleResId = ResourceIds.state_count_notifications,
                    subtitleResId = ResourceIds.notifications_description,
                    iconResId = ResourceIds.automation_action_notification
                )
                else -> throw NoWhenBranchMatchedException()
            }
        }

    }

}
