/*
 * Runs the group-creation flow in one activity by stacking fragments in ContainerIds.content. On
 * first creation it opens either the template chooser or ViewParents. The IndexAndValueSetter
 * callbacks then push the next screen. setIndices builds a Group from the chosen template, records
 * which chosen devices are not online, pushes a DeviceFragment under "Create" and sends
 * CreateGroupAction. The CREATE_GROUP listener closes with RESULT_OK on success; otherwise it pops
 * that entry and shows the error message.
 */
package cc.zenbefen.ui.groups.activity

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.commit
import cc.zenbefen.ui.groups.viewmodel.GroupCreateViewModel
import com.zenbefen.android.model.core.enums.Status
import com.zenbefen.android.model.core.widget.weltera.WelteRa
import com.zenbefen.android.model.core.widget.weltera.Group
import com.zenbefen.android.model.core.widget.weltera.GroupTemplate
import com.zenbefen.android.model.protocol.Action
import com.zenbefen.android.model.protocol.action.widget.weltera.CreateGroupAction
import common.DeviceFragment
import app.ui.layout.getZenbefenApp as getBlynkApp
import app.databinding2.PlainFrameLayoutBinding
import app.zenbefen.slider.DialogHelper
import org.apache.commons.lang3.ArrayUtils
import resources.CommonIds
import app.theme2.ContainerIds
import ui.BaseFragment
import ui.IndexAndValueSetter
import ui.SelectTemplateFragment
import ui.ViewParents
import app.util.ResponseMessages

class GroupCreateActivity : GroupCreateActivityHiltBase(), IndexAndValueSetter {

    private lateinit var binding: PlainFrameLayoutBinding

    private val viewModel: GroupCreateViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PlainFrameLayoutBinding.inflate(layoutInflater)
        val view: View = binding.root
        setContentView(view)

        val fm: FragmentManager = supportFragmentManager
        // The FragmentManager restores its fragments after recreation, so the first screen is only
        // added when it holds none, which avoids stacking a duplicate.
        if (fm.fragments.isEmpty()) {
            // Example: with templateId null and hasMultipleTemplates true, the chooser is shown;
            // with a templateId set, or hasMultipleTemplates false or null, ViewParents is shown.
            if (viewModel.templateId.value == null && viewModel.hasMultipleTemplates.value == true) {
                fm.commit {
                    replace(ContainerIds.content, SelectTemplateFragment())
                }
            } else {
                fm.commit {
                    replace(ContainerIds.content, ViewParents())
                }
            }
        }

        // server responses for command 157
        addResponseListener(Action.CREATE_GROUP) { response ->
            if (response.isSuccess) {
                setResult(Activity.RESULT_OK)
                finish()
            } else {
                // Pops the top back-stack entry, which after setIndices is the "Create"
                // DeviceFragment, so the user returns to the screen before it.
                fm.popBackStack()
                DialogHelper
                    .createWithMessage(ResponseMessages.getActivityMessage(this, response))
                    .show(fm, "error")
            }
        }
    }

    override fun setIndices(deviceIds: IntArray) {
        // Local helper; `return showError()` shows the dialog and leaves setIndices before
        // anything is pushed or sent.
        fun showError() {
            DialogHelper.createDefault(CommonIds.errorMessage)
                .show(supportFragmentManager, "error")
        }

        val tiles: WelteRa = getBlynkApp().dashboardRepository.tiles ?: return showError()
        // The chosen template (the only one when there is one); a null templateId falls back to id 0.
        val template: GroupTemplate = tiles.getGroupTemplateById(viewModel.templateId.value ?: 0) ?: return showError()

        supportFragmentManager.commit {
            add(ContainerIds.content, DeviceFragment.newInstance(CommonIds.createTitle))
            addToBackStack("Create")
        }

        // tiles.nextGroupId supplies the new group's id.
        val group: Group = template.createGroup(tiles.nextGroupId)
        group.deviceIds = deviceIds
        group.name = viewModel.groupName.value

        var offlineDeviceIds = IntArray(0)
        // A device missing from deviceRepository has a null status, so it also counts as offline.
        // Example: for [3, 5, 9] with only 5 online, the result is [3, 9]; ArrayUtils.add returns
        // a new array one longer each time.
        for (deviceId in deviceIds) {
            if (getBlynkApp().deviceRepository.devices[deviceId]?.status != Status.ONLINE) {
                offlineDeviceIds = ArrayUtils.add(offlineDeviceIds, deviceId)
            }
        }
        // When every device is online, offlineDeviceIds is left as the template set it.
        if (offlineDeviceIds.isNotEmpty()) {
            group.offlineDeviceIds = offlineDeviceIds
        }

        sendAction(CreateGroupAction(group))
    }

    /**
     * The name argument is not read here; the group's name is taken from viewModel.groupName in
     * setIndices.
     */
    override fun setLabel(name: String) {
        val fm: FragmentManager = supportFragmentManager
        fm.commit {
            add(ContainerIds.content, BaseFragment())
            addToBackStack("SelectGroupName")
        }
    }

    override fun setTimestamp(timestamp: Long) {
        val fm: FragmentManager = supportFragmentManager
        fm.commit {
            add(ContainerIds.content, ViewParents())
            addToBackStack("SelectGroupName")
        }
    }

    /**
     * Closing without creating reports RESULT_CANCELED to the caller.
     */
    override fun closeScreen() {
        setResult(Activity.RESULT_CANCELED)
        finish()
    }
}
