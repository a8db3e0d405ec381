/*
 * Keeps the state of a template-editing screen: the current WelteRa, the product list, the sort
 * type, a numeric screen state and two developer-mode flags. The init block seeds these from the
 * repositories and saved state, then registers handlers on the dispatcher that replace or patch
 * the WelteRa as server responses arrive. refresh sends a throttled pair of tiles and products
 * requests, and product names are copied onto templates whenever both lists are present. The sort
 * type is stored per org id in UI preferences and reloaded after login. onCleared unregisters
 * every handler and drops the dispatcher.
 */
package cc.zenbefen.constructor.viewmodel

import android.text.TextUtils

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

import cc.zenbefen.service.ServerActionDispatcher

import com.zenbefen.android.UiPreferences
import com.zenbefen.android.model.additional.DeveloperMode
import com.zenbefen.android.model.core.organization.Organization
import com.zenbefen.android.model.core.organization.Product
import com.zenbefen.android.model.core.widget.weltera.WelteRa
import com.zenbefen.android.model.core.widget.weltera.SortType
import com.zenbefen.android.model.protocol.Action
import com.zenbefen.android.model.protocol.action.organization.product.GetProductsAction
import com.zenbefen.android.model.protocol.action.widget.GetWelteRaAction
import com.zenbefen.android.model.protocol.response.organization.OrganizationResponse
import com.zenbefen.android.model.protocol.response.organization.product.ProductListResponse
import com.zenbefen.android.model.protocol.response.user.LoginResponse
import com.zenbefen.android.model.protocol.response.widget.WelteRaResponse
import com.zenbefen.android.model.protocol.response.widget.GroupTemplateResponse
import com.zenbefen.android.model.protocol.response.widget.TileTemplateResponse

import app.graph.cache.ConstructorSettings
import weltera.factory.ProductCatalog
import app.repository.AccountRepository
import app.repository.DeviceStateCache
import app.repository.ProductRepository

class WelteRaConstructorViewModel(
    stateHandle: SavedStateHandle,
    constructorSettings: ConstructorSettings,
    accountRepository: AccountRepository,
    productRepository: ProductRepository,
    productFactory: ProductCatalog,
    dashboardRepository: DeviceStateCache,
    private var developerMode: DeveloperMode,
    private var service: ServerActionDispatcher?,
) : ViewModel() {

    private val factorySupported = productFactory.isAvailable
    /**
     * Backed by the SavedStateHandle, so the value survives process recreation; false until init
     * computes it.
     */
    private val updateSupported = stateHandle.getLiveData("updateSupported", false)
    private val groupsSupported = stateHandle.getLiveData("groupsSupported", false)

    private val orgId = stateHandle.getLiveData<Int>("orgId")
    private val sortType = stateHandle.getLiveData<SortType>("sortType", SortType.TEMPLATE_NAME_DESC)
    private val welteRa = stateHandle.getLiveData<WelteRa>("welteRa")

    val tilesTabOn = stateHandle.getLiveData("tilesTabOn", true)
    /**
     * Starts at 2 and is overwritten in init before any handler can change it.
     */
    val screenState = stateHandle.getLiveData("screenState", 2)

    /**
     * Seeded once from the repository; only GET_PRODUCTS responses replace it afterwards.
     */
    private val products = MutableLiveData(Product.clone(productRepository.products))

    val welteRaLiveData: MutableLiveData<WelteRa>
        get() = welteRa
    val groupsSupportedLiveData: LiveData<Boolean>
        get() = groupsSupported
    val updateSupportedLiveData: LiveData<Boolean>
        get() = updateSupported

    /**
     * Holds the earliest time an unforced refresh may send again; set to now so the first call
     * goes through.
     */
    private var lastRequestTime = System.currentTimeMillis()

    init {
        val org: Organization? = accountRepository.organization
        // With no organization, orgId stays unset and the sort preference key falls back to -1
        // until an org response arrives.
        org?.let {
            orgId.value = it.id
        }

        val devMode = developerMode.isAvailable(accountRepository)

        updateSupported.value = devMode && developerMode.isUpdateActionRequired
        groupsSupported.value = devMode && constructorSettings.groupsSupport

        // When the cache already has tiles the screen starts from them, and the refresh near the
        // end of init is skipped.
        dashboardRepository.sharedTiles?.apply {
            welteRa.value = this.createFullCopyWithValue() as WelteRa
        }

        // screen state: 2 until tiles are known, 1 for empty templates with a product factory, 0 otherwise
        var state = 2
        if (dashboardRepository.sharedTiles != null) {
            // Null templates count as empty: empty templates with a factory give 1, non-empty
            // templates give 0, and empty templates without a factory also give 0.
            state = if (dashboardRepository.sharedTiles?.templates.isNullOrEmpty() && factorySupported) 1 else 0
        }
        screenState.value = state

        // Recomputes both flags from the login payload rather than from the repository, since the
        // account may have changed.
        service?.register(this, shortArrayOf(Action.LOGIN)) { response ->
            if (response is LoginResponse) {
                val loginDTO = response.loginDTO ?: return@register

                val devMode = developerMode.isAvailable(loginDTO.account,
                    loginDTO.organization, loginDTO.signUpSettings)

                updateSupported.value = devMode && developerMode.isUpdateActionRequired
                val groupsOn =
                    devMode &&
                            constructorSettings.groupsSupport
                groupsSupported.value = groupsOn

                // If groups become unsupported while the other tab is selected (tilesTabOn false),
                // the tiles tab is forced on so no unavailable tab stays shown.
                if (!groupsOn && tilesTabOn.value == false) {
                    tilesTabOn.value = true
                }

                // Reloads the stored sort type for the current orgId key.
                loadSortType()
            }
        }

        service?.register(this, shortArrayOf(Action.GET_TILES)) { response ->
            if (response.isSuccess && response is WelteRaResponse && response.isWithWidgets) {
                val dt = response.objectBody ?: return@register
                val productList = products.value
                // Covers both products not yet loaded and an empty product list.
                if (productList.isNullOrEmpty()) {
                    //just apply without changing product names
                    welteRa.value = dt.createFullCopyWithValue() as WelteRa
                } else {
                    //set product names
                    applyProductNames(dt.createFullCopyWithValue() as WelteRa, productList)
                }

                // Uses the response's own templates, and writes screenState only on a change, so
                // observers are not notified with the same value.
                val emptyState = dt.templates.isEmpty() && factorySupported
                if (emptyState && screenState.value != 1) {
                    screenState.value = 1
                } else if (!emptyState && screenState.value != 0) {
                    screenState.value = 0
                }
            }
        }

        service?.register(this, shortArrayOf(Action.TRACK_ORG, Action.GET_ORG)) { response ->
            if (response is OrganizationResponse) {
                response.objectBody?.let {
                    orgId.value = it.id
                }
            }
        }
        service?.register(this, shortArrayOf(Action.GET_PRODUCTS)) { response ->
            if (response is ProductListResponse) {
                // When products arrive after the tiles, names are applied to the current WelteRa,
                // which is then set again.
                val items = response.objectBody ?: return@register
                products.value = items

                val dt = welteRa.value ?: return@register
                applyProductNames(dt, items)
            }
        }
        // Sends directly rather than through refresh, so the throttle is bypassed and
        // lastRequestTime is not moved.
        service?.register(this, shortArrayOf(Action.CREATE_FTE_DEVICE, Action.CREATE_PRODUCT)) { response ->
            if (response.isSuccess) {
                this.service?.send(GetWelteRaAction(true))
                this.service?.send(GetProductsAction())
            }
        }
        service?.register(this, shortArrayOf(Action.CREATE_TILE_TEMPLATE, Action.EDIT_TILE_TEMPLATE)) { response ->
            if (response.isSuccess && response is TileTemplateResponse) {
                val template = response.objectBody ?: return@register
                // Mutates the held WelteRa in place and reassigns it so observers fire; nothing
                // happens if no WelteRa is loaded yet.
                welteRa.value?.also { dt ->
                    dt.updateOrAddTileTemplate(template)
                    welteRa.value = dt
                }
            }
        }
        service?.register(this, shortArrayOf(Action.CREATE_GROUP_TEMPLATE, Action.EDIT_GROUP_TEMPLATE)) { response ->
            if (response.isSuccess && response is GroupTemplateResponse) {
                val template = response.objectBody ?: return@register
                welteRa.value?.also { dt ->
                    dt.updateOrAddGroupTemplate(template)
                    welteRa.value = dt
                }
            }
        }
        service?.register(this, shortArrayOf(Action.DELETE_TILE_TEMPLATE)) { response ->
            if (response.isSuccess && response is TileTemplateResponse) {
                // Removes by the response's templateId, then reassigns so observers see the
                // change.
                welteRa.value?.also { dt ->
                    dt.removeTileTemplate(response.templateId)
                    welteRa.value = dt
                }
            }
        }
        service?.register(this, shortArrayOf(Action.DELETE_GROUP_TEMPLATE)) { response ->
            if (response.isSuccess && response is GroupTemplateResponse) {
                welteRa.value?.also { dt ->
                    dt.removeGroupTemplate(response.templateId)
                    welteRa.value = dt
                }
            }
        }
        // Fetches only when the cache gave no tiles at construction.
        if (dashboardRepository.sharedTiles == null)
            refresh()

        // Runs after orgId was set above, so the preference key uses the account's org when one
        // was known.
        loadSortType()
    }

    override fun onCleared() {
        super.onCleared()
        // Setting service to null makes later refresh calls send nothing.
        service?.unregister(this)
        service = null
    }

    fun getSortType(): SortType {
        return sortType.value ?: SortType.TEMPLATE_NAME_DESC
    }

    fun observeSortType(owner: LifecycleOwner, observer: Observer<SortType>) {
        sortType.observe(owner, observer)
    }

    fun refresh(force: Boolean = false) {
        // Example: an unforced call at t=1000 sets lastRequestTime to 4000, and unforced calls
        // before 4000 send nothing.
        if (force || (lastRequestTime <= System.currentTimeMillis())) {
            service?.send(GetWelteRaAction(true))
            service?.send(GetProductsAction())
            lastRequestTime = System.currentTimeMillis() + 3000
        }
    }

    fun setSortType(sortType: SortType) {
        UiPreferences.getPreferences()?.apply {
            val editor = edit()
            // The key is, for example, "DevModeSorting42", or "DevModeSorting-1" when orgId is
            // unset; the same key is read in loadSortType.
            editor.putString("DevModeSorting" + (orgId.value ?: -1), sortType.name)
            editor.apply()
        }

        // The LiveData is updated even when no preferences object exists, so only persistence is
        // skipped.
        this.sortType.value = sortType
    }

    private fun loadSortType() {
        val sorting = UiPreferences.getPreferences()?.getString(
            "DevModeSorting" + (orgId.value ?: -1),
            null)
        // A missing or empty string gives the default, and an unknown name makes valueOf throw
        // IllegalArgumentException, which also yields the default.
        this.sortType.value = if (TextUtils.isEmpty(sorting)) SortType.TEMPLATE_NAME_DESC else try {
            SortType.valueOf(sorting!!)
        } catch (ie: IllegalArgumentException) {
            SortType.TEMPLATE_NAME_DESC
        }
    }

    private fun applyProductNames(dt: WelteRa, products: Array<Product>) {
        // Each template takes the name of the first product whose id matches its productId;
        // templates with no match keep their current name.
        dt.templates.forEach { template ->
            val product = products.firstOrNull { product ->
                product.id == template.productId
            }
            product?.let {
                template.productName = it.name
            }
        }
        // Assigning notifies observers even when dt is the object already held.
        welteRa.value = dt
    }

    companion object
}
