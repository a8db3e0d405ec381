/*
 * Edits an existing group passed in by createIntent. The Group is loaded into GroupViewModel
 * before the layout and GroupEditFragment are set up. A successful EDIT_GROUP response closes the
 * screen with result RESULT_FIRST_USER + 1 and the group's id as the "groupId" extra. A failed
 * response leaves the screen open.
 */
package cc.zenbefen.ui.groups.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.commit
import cc.zenbefen.ui.groups.viewmodel.GroupViewModel
import com.zenbefen.android.model.core.widget.weltera.Group
import com.zenbefen.android.model.protocol.Action
import app.databinding2.PlainFrameLayoutBinding
import app.theme2.ContainerIds
import ui.GroupEditFragment
import app.util.getIntentParcelable

class GroupEditActivity : GroupEditActivityHiltBase() {

    private lateinit var binding: PlainFrameLayoutBinding

    private val viewModel: GroupViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val group = intent.getIntentParcelable("group", Group::class.java)
        // Without the "group" extra the view model is not loaded, and the fragment still opens.
        if (group != null) {
            viewModel.loadGroup(group)
        }
        binding = PlainFrameLayoutBinding.inflate(layoutInflater)
        val view: View = binding.root
        setContentView(view)

        val fm: FragmentManager = supportFragmentManager
        // Only the first creation adds GroupEditFragment; after recreation the FragmentManager
        // restores it.
        if (fm.fragments.isEmpty()) {
            fm.commit {
                replace(ContainerIds.content, GroupEditFragment())
            }
        }

        // server responses for command 158, the group's edit
        addResponseListener(Action.EDIT_GROUP) { response ->
            if (response.isSuccess) {
                val data = Intent().apply {
                    // A null groupId is sent back as 0.
                    putExtra("groupId", viewModel.groupId.value ?: 0)
                }
                // RESULT_FIRST_USER is 1 in Android, so the caller receives result code 2.
                setResult(RESULT_FIRST_USER + 1, data)
                finish()
            }
        }
    }

    companion object {
        /**
         * The "group" key here must match the key read in onCreate.
         */
        fun createIntent(context: Context, group: Group): Intent {
            return Intent(context, GroupEditActivity::class.java).apply {
                putExtra("group", group)
            }
        }
    }

}
