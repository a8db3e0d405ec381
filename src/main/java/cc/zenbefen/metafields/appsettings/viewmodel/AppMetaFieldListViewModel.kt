/*
 * Holds the editable list of app meta fields for a settings screen, keeping the list and the
 * selected index in saved state so they survive process recreation. The current
 * SignUpFieldsProvider fills the list from ProviderData. The list is rebuilt when the server
 * dispatcher delivers login or organization responses, which first update ProviderData. Edits go
 * through setMetaFieldValue, which updates the entry and publishes it on selectedMetaField, and
 * the observer set up in init copies values back into the list by id. The dispatcher registration
 * is undone in onCleared.
 */
package cc.zenbefen.metafields.appsettings.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import cc.zenbefen.service.ServerActionDispatcher
import com.zenbefen.android.model.protocol.response.organization.OrganizationResponse
import com.zenbefen.android.model.protocol.response.user.LoginResponse
import metafields.AppMetaField
import metafields.ProviderData
import metafields.SignUpFieldsProvider

class AppMetaFieldListViewModel(
    state: SavedStateHandle,
    private val providerData: ProviderData,
    private var service: ServerActionDispatcher?,
) : ViewModel() {
    val selectedMetaField = MutableLiveData<AppMetaField>()

    val selectedIndex = state.getLiveData("index", 0)

    private val metaFieldList = state.getLiveData<ArrayList<AppMetaField>>("list", ArrayList())

    val metaFields: LiveData<ArrayList<AppMetaField>>
        get() = metaFieldList

    /**
     * Assigning a provider rebuilds the list from ProviderData; if the provider returns null the
     * previous list stays, but the provider is still stored.
     */
    var currentProvider: SignUpFieldsProvider? = null
        set(value) {
            if (value != null) {
                val list = value.fromContext(providerData)
                if (list != null) {
                    metaFieldList.value = list
                }
            }
            field = value
        }

    init {
        // Copies the value of the selected field into the list entry with the same id
        selectedMetaField.observeForever { appMetaField ->
            metaFields.value?.let {
                for (meta in it) {
                    if (meta.id == appMetaField.id) {
                        meta.copyValueFrom(appMetaField)
                        break
                    }
                }
            }
        }

        // Login responses refresh ProviderData first, then rebuild the list from the login data
        // when a provider is set; responses without login data are ignored.
        service?.register(
            this,
            shortArrayOf(
                2,
            ),
        ) {
            if (it is LoginResponse) {
                val loginDTO = it.loginDTO
                if (loginDTO != null) {
                    providerData.loadFromLogin(loginDTO)
                    currentProvider?.let { provider ->
                        metaFieldList.value = provider.fromLogin(loginDTO)
                    }
                }
            }
        }

        service?.register(
            this,
            shortArrayOf(
                172,
                170,
            ),
        ) {
            // Organization responses store a clone of the organization in ProviderData before the
            // list is rebuilt from it.
            if (it is OrganizationResponse) {
                val objectBody = it.objectBody
                if (objectBody != null) {
                    providerData.organization = objectBody.clone()
                    currentProvider?.let { provider ->
                        metaFieldList.value = provider.fromContext(providerData)
                    }
                }
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        service?.unregister(this)
        service = null
    }

    /**
     * Carries values over from matching entries: if the old list has id 5 with value "a" and the
     * new list also has id 5, the new entry ends with "a"; entries with new ids keep their own
     * values.
     */
    fun setMetaFields(list: ArrayList<AppMetaField>) {
        val current = metaFieldList.value
        for (newField in list) {
            current?.let {
                for (oldField in it) {
                    if (oldField.id == newField.id) {
                        newField.copyValueFrom(oldField)
                        break
                    }
                }
            }
        }
        metaFieldList.value = list
    }

    fun setMetaFieldValue(id: Int, value: String?) {
        // Does nothing when the list is null or no entry has this id.
        for (meta in metaFieldList.value ?: return) {
            if (meta.id == id) {
                meta.value = value
                selectedMetaField.value = meta
                break
            }
        }
    }

    companion object
}
