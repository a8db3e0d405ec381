/*
 * Hosts the group template editor and handles what it reports back. On a fresh start it reads a
 * GroupTemplate from the launch intent, seeds the activity's view model with it and attaches the
 * constructor fragment. When the fragment reports a save, a mode dialog opens and the chosen mode
 * goes to the view model. The fragment's back callback opens a copy/delete options menu. Delete
 * first asks for confirmation, then sends a delete action for the template id, and a listener
 * registered in onCreate either finishes the activity or shows a warning with the server's
 * message.
 */
package cc.zenbefen.constructor.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import cc.zenbefen.constructor.viewmodel.GroupTemplateConstructorViewModel
import cc.zenbefen.core.activity.WebViewActivity
import com.zenbefen.android.model.core.widget.weltera.GroupMode
import com.zenbefen.android.model.core.widget.weltera.GroupTemplate
import com.zenbefen.android.model.protocol.action.widget.weltera.DeleteGroupTemplateAction
import app.zenbefen.slider.ConfirmDialog
import app.zenbefen.slider.DialogHelper
import app.zenbefen.slider.OptionsDialogs
import app.template.group.GroupTemplateConstructorFragment
import app.template.group.SelectGroupModeDialogFragment
import com.zenbefen.android.R
import com.zenbefen.android.model.protocol.Action
import app.util.ResponseMessages.getActivityMessage
import app.util.getIntentParcelable

/**
 * Group editing Activity.
 */
class GroupTemplateActivity : GroupTemplateHiltActivity(),
    GroupTemplateConstructorFragment.Callbacks,
    OptionsDialogs.OptionListener,
    ConfirmDialog.ConfirmDialogListener,
    SelectGroupModeDialogFragment.OnGroupModeSelectionListener {

    /**
     * Activity-scoped view model: resetTemplates seeds it, the save callback reads its mode, and a
     * picked group mode is written back to it.
     */
    private val viewModel: GroupTemplateConstructorViewModel by viewModels()
    /**
     * Read again from the intent on each access; null when the extra is missing.
     */
    private val template: GroupTemplate?
        get() = intent.getIntentParcelable(TEMPLATE, GroupTemplate::class.java)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.a_open_view)

        // Restored fragments mean this is a recreation, so the template is not reset and a second
        // fragment is not stacked.
        if (supportFragmentManager.fragments.isEmpty()) {
            // Without a template extra no fragment is attached and the screen stays empty.
            template?.let {
                viewModel.resetTemplates(it)

                supportFragmentManager.beginTransaction()
                    .replace(R.id.fragment_container_view, GroupTemplateConstructorFragment())
                    .commit()
            }
        }

        // Registered outside the fresh-start check, so it is set up again each time the activity
        // is created.
        addResponseListener(Action.DELETE_GROUP_TEMPLATE) { response ->
            if (response.isSuccess) {
                // After a delete the caller gets result code 2, not RESULT_OK.
                setResult(2)
                finish()
                // Called after finish so the closing transition uses these animations.
                overridePendingTransition(R.anim.z_out_animation, R.anim.a_normal)
            } else {
                // Failure keeps the activity open and shows the server's message, built by
                // getActivityMessage, under the delete title.
                DialogHelper.warn(
                    resId = R.string.menu_delete,
                    getActivityMessage(this, response),
                ).show(supportFragmentManager, ERROR_DIALOG_TAG)
            }
        }
    }

    public override fun onTemplateSaved() {
        // Null when the live data has no value yet; passed to the dialog unchanged.
        val mode = viewModel.getTemplateLiveData().value?.mode
        SelectGroupModeDialogFragment.newInstance(mode)
            .show(supportFragmentManager, MODE_DIALOG_TAG)
    }

    public override fun onBackToTemplates() {
        // The choice comes back through onOptionSelected.
        OptionsDialogs.getBuilder(
            R.string.title_more,
            arrayOf(
                OptionsDialogs.OptionItem.builder(10, R.string.copy).title(R.string.copy).icon(R.string.ic_copy)
                    .type(1).build(),
                OptionsDialogs.OptionItem.builder(14, R.string.delete).title(R.string.delete).icon(R.string.ic_delete)
                    .type(4).build(),
            ),
        ).show(supportFragmentManager, MORE_DIALOG_TAG)
    }

    override fun onOptionSelected(option: String?, optionId: Int) {
        // Delete does not act at once; the confirmation's result arrives in onConfirm.
        if (optionId == R.string.delete) {
            ConfirmDialog.newInstance(R.string.menu_delete,
                R.string.message_delete_confirmation,
                R.string.quantum_ic_delete_grey600_24,
                R.string.string_delete).show(supportFragmentManager, DELETE_CONFIRM_DIALOG_TAG)
        } else if (optionId == R.string.copy) {
            // Copy opens a documentation page in a web view titled with the copy string.
            val url = getString(R.string.url_doc_dev_mode_template)
            val intent = WebViewActivity.createIntent(this, url, getString(R.string.copy))
            startActivity(intent)
        }
    }

    override fun onCancel(dialogId: Int) {
    }

    override fun onGroupModeSelected(groupMode: GroupMode) {
        viewModel.changeGroupMode(baseContext, groupMode)
    }

    override fun onConfirm(dialogId: Int) {
        // Only the delete confirmation triggers an action.
        if (dialogId == R.string.menu_delete) {
            // Falls back to 0 when the template extra is missing.
            val id = template?.id ?: 0L
            sendAction(DeleteGroupTemplateAction(id))
        }
    }

    companion object {
        /**
         * Shared by createIntent and the template getter, so both must use the same key.
         */
        private const val TEMPLATE = "template"

        private const val DELETE_CONFIRM_DIALOG_TAG = "removal"

        private const val MORE_DIALOG_TAG = "options"
        private const val MODE_DIALOG_TAG = "mode"
        private const val ERROR_DIALOG_TAG = "error"

        fun createIntent(context: Context, template: GroupTemplate): Intent {
            return Intent(context, GroupTemplateActivity::class.java)
                .putExtra(TEMPLATE, template)
        }
    }
}
