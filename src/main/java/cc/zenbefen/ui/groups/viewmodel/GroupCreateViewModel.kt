/*
 * Builds the state for a group-creation screen from the cached WelteRa data and from later
 * dispatcher responses. The constructor fills templates and devices from the cache at once. It
 * then registers handlers that pass LoginResponse and WelteRaResponse payloads through the same
 * applyWelteRa, so every source updates the screen the same way. The form fields live in the
 * SavedStateHandle and so survive process recreation. The handlers stay registered until onCleared
 * unregisters this instance and drops the dispatcher.
 */
package cc.zenbefen.ui.groups.viewmodel

import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

import cc.zenbefen.service.ServerActionDispatcher

import app.repository.DeviceStateCache

import com.zenbefen.android.model.core.widget.weltera.WelteRa
import com.zenbefen.android.model.core.widget.weltera.GroupTemplate
import com.zenbefen.android.model.protocol.response.user.LoginResponse
import com.zenbefen.android.model.protocol.response.widget.WelteRaResponse

import model.DeviceItem

class GroupCreateViewModel(
        stateHandle: SavedStateHandle,
        dashboardRepository: DeviceStateCache,
        private var service: ServerActionDispatcher?
) : ViewModel() {

    val templateId: MutableLiveData<Long> = stateHandle.getLiveData("templateId")
    val groupName: MutableLiveData<String> = stateHandle.getLiveData("groupName")
    val groupDeviceIds: MutableLiveData<IntArray> = stateHandle.getLiveData("groupDeviceIds")

    private val _templates: MutableLiveData<Array<GroupTemplate>> = stateHandle.getLiveData("templates", emptyArray())
    val templates: LiveData<Array<GroupTemplate>>
        get() = _templates

    private val _hasMultipleTemplates: MutableLiveData<Boolean> = MutableLiveData(false)
    val hasMultipleTemplates: LiveData<Boolean>
        get() = _hasMultipleTemplates

    private val _devices: MutableLiveData<Array<DeviceItem>> = stateHandle.getLiveData("devices", emptyArray())
    val devices: LiveData<Array<DeviceItem>>
        get() = _devices

    init {
        // This runs before the handlers are registered, so a cached snapshot shows at once; a null
        // cache leaves the saved values or the empty defaults in place.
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

    /**
     * The clearing happens on the clones, not on the objects in tiles.groupTemplates, and
     * templates and devices are both replaced in full on every call.
     */
    private fun applyWelteRa(tiles: WelteRa) {
        // Templates are copied without their widgets
        val clonedTemplates = tiles.groupTemplates.map { template ->
                    GroupTemplate
                        .clone(template)
                        .apply { widgets.clear() }
                }
                .toTypedArray()
        this._templates.p(clonedTemplates)
        this._hasMultipleTemplates.p(clonedTemplates.size > 1)
        // With exactly one template the choice is made for the user: a single template with id 7
        // sets templateId to 7. With zero or several templates, templateId keeps its current
        // value.
        if (clonedTemplates.size == 1) {
            this.templateId.p(clonedTemplates[0].id)
        }

        // Each tile becomes one DeviceItem holding only its id, name and icon, in tile order.
        this._devices.p(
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
        // Unregistering stops callbacks into a cleared model, and nulling the field turns any
        // later service call here into a no-op.
        service?.unregister(this)
        service = null
    }

    companion object
}

/** Sets the value at once on the main thread (the activity reads it in onCreate), else posts it. */
private fun <T> MutableLiveData<T>.p(value: T) {
    if (Looper.myLooper() == Looper.getMainLooper()) this.value = value else postValue(value)
}
