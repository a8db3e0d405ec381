/*
 * Builds a one-button message dialog from the fragment's argument bundle. Every factory in the
 * companion ends in one of two newInstance overloads, which store a title string id and either the
 * message text or a message string id; onCreateDialog hands those arguments to messageBuilder.
 * ConfirmDialog reads its own arguments through the same messageBuilder and keys, so both dialogs
 * agree on how a title and a message are stored and which one wins.
 */
package app.zenbefen.slider

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import androidx.core.os.bundleOf
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/**
 * A message (an error or a hint) with an optional title and an OK button that closes it.
 */
class DialogHelper : BaseDialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        val builder = messageBuilder(requireContext(), args)
        // A null listener gives the OK button no callback; the alert dialog closes itself when the
        // button is pressed.
        builder.setPositiveButton(android.R.string.ok, null)
        return builder.create()
    }

    companion object {
        /**
         * These key names are shared with ConfirmDialog, so any bundle written under them can be
         * read by messageBuilder.
         */
        internal const val KEY_TITLE = "title"
        internal const val KEY_MESSAGE = "message"
        internal const val KEY_MESSAGE_ID = "messageId"

        /** A builder with the title (none for 0) and the message (the text, else the string id) that [args] hold. */
        internal fun messageBuilder(context: Context, args: Bundle): MaterialAlertDialogBuilder {
            val builder = MaterialAlertDialogBuilder(context)
            val titleResId = args.getInt(KEY_TITLE)
            if (titleResId != 0) {
                builder.setTitle(titleResId)
            }
            // Message text takes precedence over a string id. A missing key reads as null for the
            // text and 0 for the id, so newInstance(0, null) gives a dialog with neither title nor
            // message, only the OK button.
            val message = args.getCharSequence(KEY_MESSAGE)
            val messageResId = args.getInt(KEY_MESSAGE_ID)
            if (message != null) {
                builder.setMessage(message)
            } else if (messageResId != 0) {
                builder.setMessage(messageResId)
            }
            return builder
        }

        /** A message without a title. */
        @JvmStatic
        fun newInstance(message: CharSequence?): DialogHelper = newInstance(0, message)

        @JvmStatic
        fun newInstance(titleResId: Int, message: CharSequence?): DialogHelper = DialogHelper().apply {
            // A null message is stored as a null value, and no message id is written, so
            // messageBuilder sets no message.
            arguments = bundleOf(KEY_TITLE to titleResId, KEY_MESSAGE to message)
        }

        @JvmStatic
        fun newInstance(titleResId: Int, messageResId: Int): DialogHelper = DialogHelper().apply {
            arguments = bundleOf(KEY_TITLE to titleResId, KEY_MESSAGE_ID to messageResId)
        }

        @JvmStatic
        fun create(message: CharSequence?) = newInstance(message)

        @JvmStatic
        fun create(titleResId: Int, message: CharSequence?) = newInstance(titleResId, message)

        @JvmStatic
        fun createDialog(message: CharSequence?) = newInstance(message)

        @JvmStatic
        fun createMessageDialog(message: CharSequence?) = newInstance(message)

        /** A message (a string resource) without a title. */
        @JvmStatic
        fun createDefault(messageResId: Int) = newInstance(0, messageResId)

        @JvmStatic
        fun createErrorDialog(message: CharSequence?) = newInstance(message)

        @JvmStatic
        fun createWithMessage(message: CharSequence?) = newInstance(message)

        @JvmStatic
        fun createErrorDialog(titleResId: Int, message: CharSequence?) = newInstance(titleResId, message)

        @JvmStatic
        fun errorDialog(titleResId: Int, message: CharSequence?) = newInstance(titleResId, message)

        @JvmStatic
        fun errorDialogWithoutTitle(message: CharSequence?) = newInstance(message)

        @JvmStatic
        fun warn(resId: Int, message: CharSequence?) = newInstance(resId, message)

        /** DialogHelper.errorFactory.create(titleResId, message) */
        @JvmStatic
        val errorFactory = ErrorFactory
    }

    /**
     * Forwards to the companion's newInstance(titleResId, message), the same as
     * createErrorDialog(titleResId, message).
     */
    object ErrorFactory {
        fun create(titleResId: Int, message: CharSequence?) = newInstance(titleResId, message)
    }
}
