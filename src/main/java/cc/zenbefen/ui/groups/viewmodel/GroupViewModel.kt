/*
 * Holds the edit form for one existing group. loadGroup copies a group into the saved-state
 * fields, the screen edits the name and device ids, and saveGroup sends an EditGroupAction only if
 * these differ from the stored group. The device list for the picker comes from the cached WelteRa
 * and is replaced on login or WelteRa responses from the dispatcher. The form fields and the
 * stored group live in the SavedStateHandle, so they survive recreation.
 */
package cc.zenbefen.ui.groups.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

import cc.zenbefen.service.ServerActionDispatcher

import app.repository.DeviceStateCache

import com.zenbefen.android.model.core.widget.weltera.WelteRa
import com.zenbefen.android.model.core.widget.weltera.Group
import com.zenbefen.android.model.protocol.action.widget.weltera.EditGroupAction
import com.zenbefen.android.model.protocol.response.user.LoginResponse
import com.zenbefen.android.model.protocol.response.widget.WelteRaResponse

import java.util.Arrays

import model.DeviceItem

class GroupViewModel(
        stateHandle: SavedStateHandle,
        dashboardRepository: DeviceStateCache,
        private var service: ServerActionDispatcher?
) : ViewModel() {

    val groupId: MutableLiveData<Int> = stateHandle.getLiveData("groupId")
    val groupName: MutableLiveData<String> = stateHandle.getLiveData("groupName")
    val groupDeviceIds: MutableLiveData<IntArray> = stateHandle.getLiveData("groupDeviceIds")

    private val group: MutableLiveData<Group> = stateHandle.getLiveData("group")

    private val _devices: MutableLiveData<Array<DeviceItem>> = stateHandle.getLiveData("devices", emptyArray())
    val devices: LiveData<Array<DeviceItem>>
        get() = _devices

    init {
        // A null cache leaves devices at its saved value or the empty default.
        dashboardRepository.tiles?.apply { applyWelteRa(this) }

        service?.register(this, shortArrayOf(2)) { response ->
            if (response is LoginResponse) {
                response.loginDTO?.welteRa?.apply { applyWelteRa(this) }
            }
        }
        service?.register(this, shortArrayOf(56)) { response ->
            if (response is WelteRaResponse) {
                response.objectBody?.apply { applyWelteRa(this) }
            }
        }
    }

    private fun applyWelteRa(tiles: WelteRa) {
        // Each tile becomes one DeviceItem with its id, name and icon. The result is posted, so
        // dispatcher callbacks may call this from any thread.
        this._devices.postValue(
                tiles.tiles.map { tile ->
                    DeviceItem(
                            tile.deviceId,
                            tile.deviceName,
                            tile.iconName
                    )
                }
                        .toTypedArray()
        )
    }

    override fun onCleared() {
        super.onCleared()
        service?.unregister(this)
        service = null
    }

    /**
     * This uses setValue, so it must run on the main thread. The stored Group is a new instance
     * built from the argument, not the argument itself.
     */
    fun loadGroup(group: Group) {
        groupId.value = group.id
        groupName.value = group.name
        groupDeviceIds.value = group.deviceIds
        this.group.value = Group(group)
    }

    // Sends an edit only when the name or the devices were changed
    fun saveGroup() {
        val group = this.group.value ?: return
        // A stored name "Kitchen" with ids [3, 5], and form values "Kitchen" and [3, 5], sends
        // nothing. Form ids [5, 3] differ for Arrays.equals, which compares element by element in
        // order, so an edit is sent. The stored group is updated before sending, so a second save
        // with no further change sends nothing.
        if (group.name != groupName.value || !Arrays.equals(group.deviceIds, groupDeviceIds.value)) {
            group.name = groupName.value
            group.deviceIds = groupDeviceIds.value
            service?.send(EditGroupAction(group))
        }
    }

    companion object
}
