/*
 * Builds the list of names and icons offered after a hardware scan, all at once in init, and
 * stores them in SavedStateHandle-backed LiveData. If the scan supplies no possible names, every
 * dashboard template that has a name contributes that name and its icon. Otherwise the scan's
 * non-blank names are used. Their icons come from positional template bindings when the counts
 * match, and the default icon is used in every other case. The filter flag records which of the
 * two branches ran.
 */
package cc.zenbefen.provisioning.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle

import cc.zenbefen.provisioning.model.HardwareScanData
import cc.zenbefen.theme.utils.ZenbefenIcons
import app.repository.DeviceStateCache

class HardwareScanViewModel(
    state: SavedStateHandle,
    dashboardRepository: DeviceStateCache,
    hardwareScanData: HardwareScanData
) : androidx.lifecycle.ViewModel() {

    private val prefixData: MutableLiveData<String> = state.getLiveData(PREFIX)

    private val namesData: MutableLiveData<Array<String>> = state.getLiveData(NAMES, emptyArray())

    private val iconsData: MutableLiveData<Array<String>> = state.getLiveData(ICONS, emptyArray())

    private val filterData: MutableLiveData<Boolean> = state.getLiveData(FILTER_NAMES, false)

    val prefix: LiveData<String> get() = prefixData

    val icons: LiveData<Array<String>> get() = iconsData

    val names: LiveData<Array<String>> get() = namesData

    init {
        val prefix = hardwareScanData.prefix
        // Without a scan prefix, the field keeps any restored value, or null.
        if (prefix != null) {
            prefixData.setValue(prefix)
        }

        val dashboard = dashboardRepository.tiles
        val possibleNames = hardwareScanData.possibleNames
        // This choice decides whether names come from the dashboard's templates or from the scan
        // itself.
        if (possibleNames == null || possibleNames.isEmpty()) {
            filterData.setValue(false)

            var names = emptyArray<String>()
            var icons = emptyArray<String>()

            if (dashboard != null) {
                val templates = dashboard.templates
                if (templates != null) {
                    for (template in templates) {
                        val name = template.name
                        // A template without a name adds neither a name nor an icon, which keeps
                        // both arrays index-aligned; templates "Lamp", "", "Fan" give two names
                        // and two icons.
                        if (!name.isNullOrEmpty()) {
                            names = names + template.name

                            var iconName = template.iconName
                            // Templates with no icon get the app's default icon, so every name has
                            // an icon.
                            if (iconName == null) {
                                iconName = ZenbefenIcons.getDefaultIcon().value
                            }
                            icons = icons + iconName
                        }
                    }
                }
            }

            namesData.setValue(names)
            iconsData.setValue(icons)
        } else {
            filterData.setValue(true)

            val filteredPossibleNames = ArrayList<String>()
            for (name in hardwareScanData.possibleNames) {
                // Names that are only whitespace are dropped, but kept names are not trimmed: ["
                // A", " ", "B"] gives [" A", "B"].
                if (name.trim().isNotEmpty()) {
                    filteredPossibleNames += name
                }
            }
            val templatesNames = filteredPossibleNames.toTypedArray()

            var icons = emptyArray<String>()
            val templateToNamesBindings = hardwareScanData.templateToNamesBindings
            if (templateToNamesBindings != null && dashboard != null) {
                // The i-th binding supplies the icon for the i-th kept name, so the counts must
                // agree after blanks are removed; three bindings against two names fall back to
                // default icons.
                if (templateToNamesBindings.size == templatesNames.size) {
                    for (i in templateToNamesBindings.indices) {
                        val templateId = templateToNamesBindings[i]
                        val template = dashboard.getTemplateByID(templateId)
                        // An unknown template id, or a template without an icon, falls back to the
                        // default icon.
                        var iconName = template?.iconName
                        if (iconName == null) {
                            iconName = ZenbefenIcons.getDefaultIcon().value
                        }
                        icons = icons + iconName
                    }
                } else {
                    //default
                    for (name in templatesNames) {
                        icons = icons + ZenbefenIcons.getDefaultIcon().value
                    }
                }
            } else {
                //default
                for (name in templatesNames) {
                    icons = icons + ZenbefenIcons.getDefaultIcon().value
                }
            }

            namesData.setValue(templatesNames)
            iconsData.setValue(icons)
        }
    }

    companion object {
        private const val PREFIX = "prefix"
        private const val NAMES = "names"
        private const val FILTER_NAMES = "filter"
        private const val ICONS = "icons"
    }
}
