/*
 * Tracks a device-creation flow, from picking a tile template to the server confirming the new
 * device, and exposes it to the UI as LiveData. All flow values live in the SavedStateHandle, so
 * they survive process recreation. Three server handlers, registered in init, update the template
 * list and move the state. A successful create sends a tile refresh and waits in
 * DeviceAwaitingState, and the refresh reply turns that into CreationSuccessState. The UI drives
 * the flow through selectTemplate, createDevice and handleBack.
 */
package cc.zenbefen.shell.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import cc.zenbefen.service.ServerActionDispatcher
import com.zenbefen.android.model.core.widget.weltera.TileTemplate
import com.zenbefen.android.model.protocol.Action
import com.zenbefen.android.model.protocol.ServerResponse
import com.zenbefen.android.model.protocol.action.device.CreateDeviceAction
import com.zenbefen.android.model.protocol.action.widget.GetWelteRaAction
import com.zenbefen.android.model.protocol.dto.CreateDeviceDTO
import com.zenbefen.android.model.protocol.response.device.DeviceResponse
import com.zenbefen.android.model.protocol.response.user.LoginResponse
import com.zenbefen.android.model.protocol.response.widget.WelteRaResponse
import app.model.CreationState
import app.repository.AccountRepository
import app.repository.DeviceStateCache

/**
 * Every server call goes through safe calls, so with a null dispatcher nothing is sent or
 * registered and the state never leaves what the UI sets.
 */
class JalneTraCreateViewModel(
    stateHandle: SavedStateHandle,
    accountRepository: AccountRepository,
    dashboardRepository: DeviceStateCache,
    server: ServerActionDispatcher?
) : ViewModel() {

    /**
     * Keys under which each LiveData is stored in the SavedStateHandle; changing one drops the
     * saved value for that field.
     */
    companion object {
        private const val STATE_KEY = "state"
        private const val TEMPLATES_KEY = "templates"
        private const val TEMPLATE_KEY = "template"
        private const val OWNER_ID_KEY = "ownerId"
        private const val ORG_ID_KEY = "orgId"
        private const val NAME_KEY = "name"
        private const val ICON_KEY = "icon"
    }

    /**
     * Set to null in onCleared, so any action called after clearing sends nothing.
     */
    var server: ServerActionDispatcher? = server
        private set

    private val stateData: MutableLiveData<CreationState>

    private val templatesData: MutableLiveData<Array<TileTemplate>?>

    private val ownerIdData: MutableLiveData<Long?>
    private val orgIdData: MutableLiveData<Int?>

    //--- values
    private val templateData: MutableLiveData<TileTemplate?>
    private val nameData: MutableLiveData<String?>
    private val iconData: MutableLiveData<String?>

    //------------------
    // Constructor
    //------------------
    init {
        // getLiveData uses the given default only when the key is absent, so a restored state wins
        // over IdleState.
        stateData = stateHandle.getLiveData(STATE_KEY, CreationState.IdleState)
        templatesData = stateHandle.getLiveData(TEMPLATES_KEY)

        val account = accountRepository.account
        // After recreation the saved owner and organization ids win over the repository values
        // read here.
        ownerIdData = stateHandle.getLiveData(OWNER_ID_KEY, account?.id)
        orgIdData = stateHandle.getLiveData(ORG_ID_KEY, accountRepository.getOrganizationId())

        templateData = stateHandle.getLiveData(TEMPLATE_KEY)
        nameData = stateHandle.getLiveData(NAME_KEY)
        iconData = stateHandle.getLiveData(ICON_KEY)

        //templates
        val tiles = dashboardRepository.tiles

        // Overwrites any restored template list with a copy of the cached tiles, so the cache is
        // the source whenever this model is built.
        templatesData.value = TileTemplate.cloneArray(tiles?.templates)
        // response codes: 2 - login, 56 - device tiles, 42 - device created
        server?.register(this, shortArrayOf(Action.LOGIN), LoginTilesHandler())
        server?.register(this, shortArrayOf(Action.GET_TILES), WelteRaHandler())
        server?.register(this, shortArrayOf(Action.CREATE_DEVICE), DeviceCreateHandler())

        //request templates only if none are cached
        if (templatesData.value.isNullOrEmpty()) {
            fetchTiles()
        }
    }

    //------------------
    // Response handlers
    //------------------
    private inner class LoginTilesHandler : (ServerResponse) -> Unit {
        /**
         * A login reply replaces the templates only when it carries them; a null chain leaves the
         * current list untouched.
         */
        override fun invoke(response: ServerResponse) {
            if (response is LoginResponse) {
                response.loginDTO?.welteRa?.templates?.let {
                    templatesData.value = TileTemplate.cloneArray(it)
                }
            }
        }
    }

    private inner class WelteRaHandler : (ServerResponse) -> Unit {
        override fun invoke(response: ServerResponse) {
            if (response is WelteRaResponse) {
                response.objectBody?.templates?.let {
                    templatesData.value = TileTemplate.cloneArray(it)
                }

                //handle awaiting state
                val state = stateData.value
                // Finishes the create flow: the device id saved in DeviceAwaitingState moves into
                // CreationSuccessState once the refreshed tiles have arrived.
                if (state is CreationState.DeviceAwaitingState) {
                    stateData.value = CreationState.CreationSuccessState(state.deviceId)
                }
            }
        }
    }

    private inner class DeviceCreateHandler : (ServerResponse) -> Unit {
        override fun invoke(response: ServerResponse) {
            if (response is DeviceResponse) {
                // On success a tile refresh is sent before the state becomes DeviceAwaitingState,
                // and WelteRaHandler completes it; on failure no refresh is sent.
                stateData.value = if (response.isSuccess) {
                    server?.send(GetWelteRaAction(false))
                    CreationState.DeviceAwaitingState(response.deviceId)
                } else {
                    CreationState.CreationErrorState(null)
                }
            }
        }
    }

    //------------------
    // Lifecycle
    //------------------
    override fun onCleared() {
        super.onCleared()
        // Removes every handler registered with this model as owner, so no reply updates a cleared
        // model.
        server?.unregister(this)
        server = null
    }

    //-----------------
    // Actions
    //-----------------
    fun handleBack(): Boolean {
        //go back
        val stateValue = stateData.value
        // Back steps one level: Pending goes to Idle, and an error returns to Pending so the user
        // can edit and retry. For any other state it returns false and the caller handles back
        // itself.
        if (stateValue is CreationState.PendingState) {
            stateData.value = CreationState.IdleState
            return true
        } else if (stateValue is CreationState.CreationErrorState) {
            stateData.value = CreationState.PendingState
            return true
        }
        return false
    }

    fun fetchTiles() {
        server?.send(GetWelteRaAction(false))
    }

    /**
     * Copies the template's name and icon into their own fields so the user can edit them before
     * createDevice reads them.
     */
    fun selectTemplate(tileTemplate: TileTemplate) {
        templateData.value = tileTemplate
        nameData.value = tileTemplate.name
        iconData.value = tileTemplate.iconName

        stateData.value = CreationState.PendingState
    }

    fun resetState() {
        stateData.value = CreationState.IdleState
    }

    fun createDevice() {
        // Stays InactiveState until DeviceCreateHandler replies; if the server is null it stays
        // there.
        stateData.value = CreationState.InactiveState

        //make request
        server?.let { server ->
            val productId = templateData.value?.productId ?: 0
            val orgId = orgIdData.value ?: 0
            val ownerId = ownerIdData.value ?: 0L
            val name = nameData.value ?: templateData.value?.name ?: ""
            val icon = iconData.value ?: templateData.value?.iconName ?: ""

            val dto = CreateDeviceDTO(productId, orgId, ownerId, name, null, icon)
            server.send(CreateDeviceAction(dto))
        }
    }

    //------------------
    // Data
    //------------------
    fun isInFailureState(): Boolean {
        // True exactly for the two states that handleBack consumes.
        val stateValue = stateData.value
        return stateValue is CreationState.PendingState || stateValue is CreationState.CreationErrorState
    }

    val stateLiveData: LiveData<CreationState>
        get() = stateData

    /**
     * Exposed as mutable so the UI can write edits straight into the saved name and icon.
     */
    val nameLiveData: MutableLiveData<String?>
        get() = nameData

    val iconLiveData: MutableLiveData<String?>
        get() = iconData

    val templatesLiveData: LiveData<Array<TileTemplate>?>
        get() = templatesData
}
