/*
 * Shows the view model's meta-field templates as a list grouped under relative-day headings. When
 * the user picks a template, its meta fields go to the activity through
 * OnMetaFieldTemplateListListener and the dialog closes. The templates are sorted by dateTime in
 * place, so each "select" row's id is a position in that sorted array. All other rows get negative
 * ids built from the running item count, which lets the click handler tell them apart from select
 * rows.
 */
package app.inject.hilt

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import app.listitem.ListItem
import app.listitem.ListItem.BlockListItem
import app.listitem.ListItem.HeaderListItem
import app.listitem.ListItem.SpaceListItem
import app.listitem.ListItem.TextListItem
import app.list.ZenbefenListAdapter
import ralreno.SpacingItemDecoration as ListSpacingDecoration
import com.zenbefen.android.R
import app.ui.binding2.RecyclerImageBinding
import app.util.TimeFormats
import cc.zenbefen.provisioning.model.MetaFieldListTemplate
import cc.zenbefen.provisioning.viewmodel.DeviceSetupViewModel
import cc.zenbefen.theme.list.getStartResId
import java.time.ZoneId

class MetaFieldTemplateDialog : HiltWrappedView(true, 6) {

    private val viewModel: DeviceSetupViewModel by activityViewModels()
    private var binding: RecyclerImageBinding? = null

    private fun showTemplates(templates: Array<MetaFieldListTemplate>) {
        // Sorts the passed array itself, not a copy.
        if (templates.size > 1) {
            templates.sortWith { a, b -> compareValues(a.dateTime, b.dateTime) }
        }

        // A HashMap has no defined order, so types keeps the day labels in first-seen order;
        // because the templates are sorted, the days come out in time order.
        val typeMap = HashMap<String, Array<MetaFieldListTemplate>>()
        var types =
            arrayOf<String>()
        for (template in templates) {
            // Templates with no fields get no rows, and a day made up only of such templates gets
            // no header.
            if (template.metaFields.size() == 0) continue
            val day = TimeFormats.formatRelativeDay(requireContext(), template.dateTime, ZoneId.systemDefault())
            var tempTemplates = typeMap[day]
            if (tempTemplates == null) {
                val templateArr =
                    arrayOf<MetaFieldListTemplate>()
                tempTemplates = templateArr + template
                types = types + day
            } else {
                tempTemplates = tempTemplates + template
            }
            typeMap[day] = tempTemplates
        }

        var items: Array<ListItem> =
            arrayOf()
        for (type in types) {
            val tempTemplates = typeMap[type]
            if (tempTemplates == null) continue

            // Headers
            items = items + HeaderListItem(-(items.size + 1), title = type)

            for ((count, template) in tempTemplates.withIndex()) {
                if (count > 0) {
                    // A spacer goes between templates of the same day, never before the first one.
                    items = items + SpaceListItem(-(items.size + 1))
                }

                val metaFields = template.metaFields
                for (i in 0 until metaFields.size()) {
                    val metaField = metaFields.valueAt(i)
                    items = items + BlockListItem(
                        -(items.size + 1),
                        title = metaField.getName(),
                        icon = metaField.getIcon(),
                        subtitle = metaField.getAsText(false)
                    )
                }

                // indexOf returns the first position equal to this template.
                val index = templates.indexOf(template)
                val actionTitle = R.string.action_select
                items = items + TextListItem(
                    index,
                    titleResId = actionTitle,
                )
            }
        }

        if (items.isNotEmpty()) {
            val adapter = ZenbefenListAdapter()
            adapter.submitItems(items)
            adapter.setOnListItemClickListenerFallback { index ->
                if (index < 0) return@setOnListItemClickListenerFallback
                val selectedTemplate = templates[index]
                (activity as? OnMetaFieldTemplateListListener)?.onMetaFieldsSelected(selectedTemplate.metaFields)
                dismiss()
            }

            // If the binding is gone, the adapter is never attached.
            binding?.recyclerView?.let { rv ->
                rv.adapter = adapter
                rv.addItemDecoration(ListSpacingDecoration())
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val binding = RecyclerImageBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Reads the current value once without observing it; a null or empty list leaves the
        // dialog empty.
        val templates = viewModel.getTemplates().value
        if (templates?.isNotEmpty() == true) {
            showTemplates(templates)
        }
    }
}
