/*
 * Keeps the draft comment in the activity-scoped DeviceTimelineViewModel, so it survives the
 * dialog being recreated. On confirm, the resolve action is sent for the stored event, if there is
 * one, with the trimmed comment, or with null when the comment is blank. Both buttons then clear
 * the event and the comment, so the next dialog opens empty.
 */
package app.logevents.ui

import android.app.Dialog
import android.os.Bundle
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import app.ui.layout.handleServerAction
import cc.zenbefen.logevents.device.viewmodel.DeviceTimelineViewModel
import com.zenbefen.android.R
import com.zenbefen.android.model.protocol.action.device.ResolveLogEventAction

/**
 * Asks for the comment with which the timeline's chosen event (the view model's resolveEvent) is
 * resolved, then sends the resolve action; the comment is kept in the view model while typing.
 */
class ResolveFragment : DialogFragment() {

    private val viewModel: DeviceTimelineViewModel by activityViewModels()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val input = EditText(requireContext()).apply {
            id = R.id.resolve_comment
            setHint(R.string.resolve_event_comment_hint)
            setText(viewModel.comment.value)
            // Each edit is written back at once; this is why setText above can restore what was
            // typed.
            doAfterTextChanged { viewModel.comment.value = it?.toString() }
        }
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.resolve_event_title)
            .setView(input)
            .setPositiveButton(R.string.resolve_event_action) { _, _ ->
                val event = viewModel.resolveEvent.value
                // For example, "  ok  " is sent as "ok", while "   " trims to empty and is sent as
                // null.
                val comment = input.text?.toString()?.trim()
                if (event != null) {
                    handleServerAction(ResolveLogEventAction(event, if (comment.isNullOrEmpty()) null else comment))
                }
                // Cleared even when the event was null, so a stale draft never carries over.
                viewModel.resolveEvent.value = null
                viewModel.comment.value = null
            }
            .setNegativeButton(android.R.string.cancel) { _, _ ->
                viewModel.resolveEvent.value = null
                viewModel.comment.value = null
            }
            .create()
    }
}
