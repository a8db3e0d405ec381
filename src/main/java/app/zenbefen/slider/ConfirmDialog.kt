package app.zenbefen.slider

import android.app.Dialog
import android.os.Bundle
import androidx.core.os.bundleOf

/**
 * A question with a positive and a negative button. The answer goes to the parent fragment, or
 * else the activity, when it is a [ConfirmDialogListener], with the dialog's id (by default the
 * title's string id).
 */
class ConfirmDialog : BaseDialogFragment() {

    interface ConfirmDialogListener {
        fun onConfirm(dialogId: Int) {}

        fun onCancel(dialogId: Int) {}
    }

    private val dialogId: Int
        get() = requireArguments().getInt(KEY_DIALOG_ID)

    private val listener: ConfirmDialogListener?
        get() = parentFragment as? ConfirmDialogListener ?: activity as? ConfirmDialogListener

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        val builder = DialogHelper.messageBuilder(requireContext(), args)
        builder.setPositiveButton(args.getInt(KEY_POSITIVE)) { _, _ -> listener?.onConfirm(dialogId) }
        builder.setNegativeButton(args.getInt(KEY_NEGATIVE)) { _, _ -> listener?.onCancel(dialogId) }
        return builder.create()
    }

    /** ConfirmDialog.factory.newInstance / create / newMessageInstance (title, message, positive, negative). */
    object Factory {
        fun newInstance(titleResId: Int, messageResId: Int, positiveResId: Int, negativeResId: Int) =
            ConfirmDialog.newInstance(titleResId, messageResId, positiveResId, negativeResId)

        fun create(titleResId: Int, messageResId: Int, positiveResId: Int, negativeResId: Int) =
            ConfirmDialog.newInstance(titleResId, messageResId, positiveResId, negativeResId)

        fun newMessageInstance(titleResId: Int, message: CharSequence?, positiveResId: Int, negativeResId: Int) =
            ConfirmDialog.newInstance(titleResId, message, positiveResId, negativeResId)
    }

    companion object {
        private const val KEY_DIALOG_ID = "dialogId"
        private const val KEY_TITLE = DialogHelper.KEY_TITLE
        private const val KEY_MESSAGE = DialogHelper.KEY_MESSAGE
        private const val KEY_MESSAGE_ID = DialogHelper.KEY_MESSAGE_ID
        private const val KEY_POSITIVE = "positive"
        private const val KEY_NEGATIVE = "negative"

        @JvmStatic
        val factory = Factory

        @JvmStatic
        @JvmOverloads
        fun newInstance(
            titleResId: Int,
            messageResId: Int,
            positiveResId: Int = android.R.string.ok,
            negativeResId: Int = android.R.string.cancel,
            dialogId: Int = titleResId
        ): ConfirmDialog = withArgs(dialogId, titleResId, KEY_MESSAGE_ID to messageResId, positiveResId, negativeResId)

        @JvmStatic
        @JvmOverloads
        fun newInstance(
            titleResId: Int,
            message: CharSequence?,
            positiveResId: Int = android.R.string.ok,
            negativeResId: Int = android.R.string.cancel,
            dialogId: Int = titleResId
        ): ConfirmDialog = withArgs(dialogId, titleResId, KEY_MESSAGE to message, positiveResId, negativeResId)

        /** The message goes in as [message]: its text, or its string id. */
        private fun withArgs(dialogId: Int, titleResId: Int, message: Pair<String, Any?>, positiveResId: Int, negativeResId: Int) =
            ConfirmDialog().apply {
                arguments = bundleOf(
                    KEY_DIALOG_ID to dialogId,
                    KEY_TITLE to titleResId,
                    message,
                    KEY_POSITIVE to positiveResId,
                    KEY_NEGATIVE to negativeResId
                )
            }

        /** The title's id names the dialog. */
        @JvmStatic
        fun create(titleResId: Int, messageResId: Int) = newInstance(titleResId, messageResId)

        /** A dialog named [dialogId] with a title, a message and a positive button. */
        @JvmStatic
        fun create(dialogId: Int, titleResId: Int, messageResId: Int, positiveResId: Int) =
            newInstance(titleResId, messageResId, positiveResId, dialogId = dialogId)

        /**
         * Title, message and both buttons; a reduced version shows the message without the title
         * (the dialog keeps the title's id).
         */
        @JvmStatic
        @JvmOverloads
        fun createConfirmDialog(
            titleResId: Int,
            messageResId: Int,
            positiveResId: Int,
            negativeResId: Int,
            isReducedVersion: Boolean = false
        ) = newInstance(if (isReducedVersion) 0 else titleResId, messageResId, positiveResId, negativeResId, titleResId)

        /** An action button and Cancel; a reduced version shows no title. */
        @JvmStatic
        @JvmOverloads
        fun createActionDialog(
            titleResId: Int,
            messageResId: Int,
            actionResId: Int,
            isReducedVersion: Boolean = false
        ) = newInstance(if (isReducedVersion) 0 else titleResId, messageResId, actionResId, android.R.string.cancel, titleResId)

        @JvmStatic
        fun createConflictsDialog(titleResId: Int, messageResId: Int, dialogId: Int) =
            newInstance(titleResId, messageResId, dialogId = dialogId)

        @JvmStatic
        fun createExitDialog(dialogId: Int, titleResId: Int, messageResId: Int, positiveResId: Int) =
            newInstance(titleResId, messageResId, positiveResId, dialogId = dialogId)
    }
}
