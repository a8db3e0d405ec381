package app.fragment.hilt2

import com.zenbefen.android.model.core.widget.weltera.GroupMode
import com.zenbefen.android.model.core.widget.weltera.GroupTemplate
import grouptemplate.GroupSettingsFragment as ModeSettingsFragment

/**
 * The settings tab of a group mode this app doesn't know: only the template's name and mode, so
 * the mode can be changed to a known one.
 */
class GroupSettingsFragment : ModeSettingsFragment<GroupTemplate>(GroupMode.UNKNOWN)
