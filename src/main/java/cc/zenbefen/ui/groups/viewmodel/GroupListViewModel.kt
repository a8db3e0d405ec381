/*
 * Keeps the group list screen's templates, groups, selected group and list status in step with the
 * server. Initial data comes from the cached WelteRa. After that, dispatcher handlers replace both
 * lists on login or WelteRa responses, merge one template on a template response, refetch
 * everything after codes 154 and 156 succeed, and update a single group on refresh pushes. Apart
 * from its starting value, the status string is set only by an observer on groups. Every write
 * here uses postValue, so the handlers may run off the main thread.
 */
package cc.zenbefen.ui.groups.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

import cc.zenbefen.service.ServerActionDispatcher

import app.repository.AccountRepository
import app.repository.DeviceStateCache

import com.zenbefen.android.model.additional.DeveloperMode
import com.zenbefen.android.model.core.widget.weltera.WelteRa
import com.zenbefen.android.model.core.widget.weltera.Group
import com.zenbefen.android.model.core.widget.weltera.GroupTemplate
import com.zenbefen.android.model.protocol.ServerResponse
import com.zenbefen.android.model.protocol.action.widget.GetWelteRaAction
import com.zenbefen.android.model.protocol.response.user.LoginResponse
import com.zenbefen.android.model.protocol.response.widget.WelteRaResponse
import com.zenbefen.android.model.protocol.response.widget.GroupTemplateResponse
import com.zenbefen.android.model.protocol.response.widget.RefreshGroupResponse

class GroupListViewModel(
        stateHandle: SavedStateHandle,
        accountRepository: AccountRepository,
        dashboardRepository: DeviceStateCache,
        private val developerMode: DeveloperMode,
        private var service: ServerActionDispatcher?
) : ViewModel() {

    private val _availability: MutableLiveData<Boolean> = stateHandle.getLiveData("constructor")
    val availability: LiveData<Boolean>
        get() = _availability

    val templates: MutableLiveData<Array<GroupTemplate>> = MutableLiveData()
    val groups: MutableLiveData<Array<Group>> = MutableLiveData()
    val selectedGroup: MutableLiveData<Group> = MutableLiveData()
    val status: MutableLiveData<String> = MutableLiveData()

    init {
        // Availability is first judged from the stored account. It is recomputed later from the
        // login payload's account, organization and sign-up settings.
        _availability.postValue(developerMode.isAvailable(accountRepository))
        dashboardRepository.tiles?.apply { applyTiles(this) }
        // This is the starting status before any groups arrive; the groups observer below replaces
        // it once groups are posted.
        status.postValue("empty")

        // Derives the list status from the current groups
        val statusObserver: (Array<Group>?) -> Unit = { it ->
            if (it == null) {
                status.postValue("loading")
            } else if (it.isEmpty()) {
                status.postValue("empty")
            } else if (status.value != "available") {
                status.postValue("available")
            }
        }

        groups.observeForever(statusObserver)

        service?.register(this, shortArrayOf(2)) { response ->
            if (response is LoginResponse) {
                response.loginDTO?.also { data ->
                    _availability.postValue(
                            developerMode.isAvailable(
                                    data.account,
                                    data.organization,
                                    data.signUpSettings
                            )
                    )
                    data.welteRa?.let { tiles ->
                        applyTiles(tiles)
                    }
                }
            }
        }
        service?.register(this, shortArrayOf(56)) {
            if (it is WelteRaResponse) {
                it.objectBody?.apply { applyTiles(this) }
            }
        }
        service?.register(this, shortArrayOf(155)) {
            // Only successful template responses are used. A missing body or an unset local
            // template list drops the response.
            if (it.isSuccess && it is GroupTemplateResponse) {
                val receivedTemplate = it.objectBody ?: return@register
                val localTemplates = templates.value ?: return@register
                val localTemplate = localTemplates.find { template -> template.id == receivedTemplate.id }

                // The local template with the received id gets copy called with the received data.
                // The same array instance is then reposted so observers are notified. With no id
                // match, the array is reposted unchanged.
                localTemplate?.copy(receivedTemplate)

                templates.postValue(localTemplates)
            }
        }
        // Success on either code only calls refreshGroups, which asks the server for the full
        // WelteRa data again.
        service?.register(this, shortArrayOf(154, 156)) {
            if (it.isSuccess) {
                refreshGroups()
            }
        }
        service?.register(
            this,
            shortArrayOf(-12)
        ) { rawResponse: ServerResponse ->
            if (rawResponse is RefreshGroupResponse) {
                // A refresh push for a group that is not in the current list is ignored.
                val groupToUpdate = groups.value?.find { it.id == rawResponse.targetId } ?: return@register

                // A non-null status updates a device's offline state; otherwise the push carries a
                // pin value addressed by pin type and index. In both branches selectedGroup is
                // reposted only when the group reports a change, so a repeated identical push
                // causes no UI update.
                if (rawResponse.status != null) {
                    val wasChanged = groupToUpdate.updateOfflineDeviceIds(
                        rawResponse.deviceId,
                        rawResponse.status
                    )
                    if (wasChanged) {
                        selectedGroup.postValue(groupToUpdate)
                    }
                } else {
                    val wasChanged = groupToUpdate.setValue(
                        rawResponse.pinType,
                        rawResponse.pinIndex,
                        rawResponse.value
                    )
                    if (wasChanged) {
                        selectedGroup.postValue(groupToUpdate)
                    }
                }
            }
        }
    }

    /**
     * Posts arrays produced by cloneArray and copyAsArray rather than the arrays held by tiles, so
     * both lists are replaced as a whole.
     */
    private fun applyTiles(tiles: WelteRa) {
        templates.postValue(
                GroupTemplate.cloneArray(tiles.groupTemplates)
        )
        groups.postValue(
                Group.copyAsArray(tiles.groups)
        )
    }

    override fun onCleared() {
        super.onCleared()
        service?.unregister(this)
        service = null
    }

    /**
     * Returns the first group whose id equals the argument, or null when groups has no value yet
     * or nothing matches.
     */
    fun findGroup(templateId: Int): Group? {
        return groups.value?.find { group -> group.id == templateId }
    }

    fun refreshGroups() {
        // This becomes a no-op after onCleared, because service is then null.
        this.service?.send(GetWelteRaAction(false))
    }

    companion object
}
