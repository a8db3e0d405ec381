/*
 * A bottom sheet listing the action types and suggested actions that can be added to an
 * automation. newInstance packs the flags and suggestions into the arguments. buildItems reads
 * them back to choose which items to show, and bindAdapter turns clicks on item ids back into
 * choices. Action types get positive ids (ordinal + 1), suggestions get negative ids from -2 down,
 * and the headers use 0 and -1, so the fallback listener can recover a suggestion's index from its
 * id alone.
 */
package actiontype

import android.os.Build
import android.os.Bundle
import androidx.core.os.bundleOf
import app.automation2.SuggestedAction
import app.list.ZenbefenListAdapter
import app.listitem.ListItem
import automation.dialog.ListBottomSheetDialogFragment
import com.zenbefen.android.R
import com.zenbefen.android.model.core.automation.ActionType

/**
 * Lists the actions that can be added at one position of an automation, and the suggested
 * set-data-stream actions. The choice goes to the activity (or parent fragment) as [Listener],
 * with this dialog's tag, which carries the position.
 */
class ActionTypeDialogFragment : ListBottomSheetDialogFragment(6) {

    interface Listener {
        fun onCreateActionRequested(actionType: ActionType, tag: String?)
        fun onSuggestedActionAdded(suggestedAction: SuggestedAction, tag: String?)
    }

    /**
     * Looked up on each click, with the parent fragment taking precedence over the activity. When
     * neither implements Listener the choice is dropped, but the dialog still dismisses.
     */
    private val listener: Listener?
        get() = (parentFragment as? Listener) ?: (activity as? Listener)

    /**
     * Read from the arguments on each call, so buildItems and the click fallback see the same
     * list, also after recreation. A missing bundle or key gives an empty array.
     */
    private fun readSuggestions(): Array<SuggestedAction> {
        val args = arguments ?: return emptyArray()
        // API 33 and later use the typed overload; older versions cast each element of the untyped
        // array.
        val array = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            args.getParcelableArray(KEY_SUGGESTED, SuggestedAction::class.java)
        } else {
            @Suppress("DEPRECATION")
            args.getParcelableArray(KEY_SUGGESTED)?.map { it as SuggestedAction }?.toTypedArray()
        }
        return array ?: emptyArray()
    }

    override fun buildItems(): Array<ListItem> {
        // Missing arguments read as all false, which leaves only set data stream, mail and push on
        // offer.
        val args = arguments ?: Bundle()
        val isPaidAccount = args.getBoolean(KEY_PAID, false)
        val isDataStreamRule = args.getBoolean(KEY_DS_RULE, false)
        val canAddWait = args.getBoolean(KEY_CAN_ADD_WAIT, false)
        val maxActionsExceeded = args.getBoolean(KEY_MAX_EXCEEDED, false)

        // The header takes id 0, which no action type can have because type ids start at 1.
        var result = arrayOf<ListItem>(ListItem.HeaderListItem(id = 0, titleResId = R.string.automation_action_type_title))
        // A wait can't follow a wait, and no more waits are offered once the limit is reached.
        if (canAddWait && !maxActionsExceeded) {
            result += typeItem(ActionType.WAIT, R.string.automation_action_wait)
        }
        // Set data stream, mail and push are offered regardless of the flags.
        result += typeItem(ActionType.SET_DS, R.string.automation_action_set_ds)
        // Forwarding a data stream needs a data stream rule, which a free account doesn't get.
        if (isPaidAccount && isDataStreamRule) {
            result += typeItem(ActionType.FORWARD_DS, R.string.automation_action_forward_ds)
        }
        result += typeItem(ActionType.MAIL, R.string.automation_action_mail)
        result += typeItem(ActionType.PUSH, R.string.automation_action_push)

        val suggestions = readSuggestions()
        if (suggestions.isNotEmpty()) {
            // This header uses -1, which sits just above the first suggestion id of -2.
            result += ListItem.HeaderListItem(id = -1, titleResId = R.string.automation_suggested_actions)
            // Ids follow the array order: the second suggestion, index 1, gets -3.
            suggestions.forEachIndexed { index, suggestion ->
                result += ListItem.AutomationDeviceActionListItem(
                    id = suggestionId(index),
                    deviceIcon = suggestion.deviceIcon,
                    deviceName = suggestion.deviceName,
                    actions = arrayOf(suggestion.action)
                )
            }
        }
        return result
    }

    override fun bindAdapter(adapter: ZenbefenListAdapter) {
        // A listener is registered for every ActionType, including those buildItems left out;
        // those ids are simply never clicked.
        ActionType.values().forEach { type ->
            adapter.setOnListItemClickListener(typeId(type)) {
                // The tag is this dialog's fragment tag, passed on unchanged so the caller can
                // tell which position it was opened for.
                listener?.onCreateActionRequested(type, tag)
                dismiss()
            }
        }
        adapter.setOnListItemClickListenerFallback { id ->
            // Suggestions have the ids -2, -3, ...: -2 is the first.
            val index = -id - 2
            val suggestions = readSuggestions()
            // Header clicks also land here: id 0 gives index -2 and id -1 gives index -1, both
            // outside the indices, so nothing happens.
            if (index in suggestions.indices) {
                listener?.onSuggestedActionAdded(suggestions[index], tag)
                dismiss()
            }
        }
    }

    companion object {

        private const val KEY_PAID = "paid"
        private const val KEY_DS_RULE = "dsRule"
        private const val KEY_CAN_ADD_WAIT = "canAddWait"
        private const val KEY_MAX_EXCEEDED = "maxActionsExceeded"
        private const val KEY_SUGGESTED = "suggested"

        /**
         * The offset of 1 keeps 0 free for the type header.
         */
        private fun typeId(type: ActionType): Int = type.ordinal + 1

        /**
         * This is the inverse of the fallback's index = -id - 2: index 0 maps to -2 and index 1 to
         * -3.
         */
        private fun suggestionId(index: Int): Int = -index - 2

        private fun typeItem(type: ActionType, titleResId: Int): ListItem =
            ListItem.BlockListItem(id = typeId(type), titleResId = titleResId)

        @JvmStatic
        fun newInstance(
            isPaidAccount: Boolean,
            isDataStreamRuleAutomation: Boolean,
            canAddWait: Boolean,
            maxActionsExceeded: Boolean,
            suggestedActions: Array<SuggestedAction>
        ): ActionTypeDialogFragment {
            val dialog = ActionTypeDialogFragment()
            // The suggestions are stored as a parcelable array, which is the form readSuggestions
            // reads back.
            dialog.arguments = bundleOf(
                KEY_PAID to isPaidAccount,
                KEY_DS_RULE to isDataStreamRuleAutomation,
                KEY_CAN_ADD_WAIT to canAddWait,
                KEY_MAX_EXCEEDED to maxActionsExceeded,
                KEY_SUGGESTED to suggestedActions
            )
            return dialog
        }
    }
}
