/*
 * Loads one product's data streams, filters them by allowed data types and excluded ids, and
 * publishes the result as a `DataStreamsState` through `LiveData` kept in the `SavedStateHandle`.
 * `loadStreams` records the filter inputs, then reuses the cached list for the same product, the
 * repository copy, or a `GetProductDataStreamsAction` request. The response handler registered in
 * `init` stores the full list and hands it to `filterAndPublish`. A plan-based stream limit,
 * refreshed on login, decides whether creating streams is offered. `search` narrows the filtered
 * list and `resetFilter` restores it; `onCleared` ends the service registrations.
 */
package cc.zenbefen.constructor.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import billing.PlanTypeHelper
import app.graph.cache.DataStreamListState as DataStreamsState
import cc.zenbefen.service.ServerActionDispatcher
import com.zenbefen.android.model.additional.DataStreamListLimit
import com.zenbefen.android.model.additional.PlanFeatureMode
import com.zenbefen.android.model.core.billing.PlanType
import com.zenbefen.android.model.core.datastream.DataStream
import com.zenbefen.android.model.core.datastream.DataType
import com.zenbefen.android.model.core.enums.PinType
import com.zenbefen.android.model.protocol.Action
import com.zenbefen.android.model.protocol.action.organization.product.GetProductDataStreamsAction
import com.zenbefen.android.model.protocol.response.organization.product.ProductDataStreamsResponse
import com.zenbefen.android.model.protocol.response.user.LoginResponse
import app.repository.AccountRepository
import app.repository.ProductRepository

/**
 * The collaborators are nullable and only reached through safe calls, so after `onCleared` nulls
 * the service and product provider, later sends and lookups do nothing.
 */
class DataStreamListConstructorViewModel(stateHandle: SavedStateHandle,
                                         private var organizationProvider: AccountRepository?,
                                         private var planTypeHelper: PlanTypeHelper,
                                         private var productStreamsProvider: ProductRepository?,
                                         private var zenbefenService: ServerActionDispatcher?,
) : ViewModel() {
    /**
     * The current state's `productId` decides which server responses are accepted and which cached
     * list is reused.
     */
    private val stateData: MutableLiveData<DataStreamsState>
    /**
     * The full, unfiltered list for the current product, counted against the limit.
     */
    private val dataStreamsData: MutableLiveData<ArrayList<DataStream>>
    /**
     * A value above 0 turns on the last flag of every `Available` state built here.
     */
    private val selectedIdData: MutableLiveData<Int?>
    /**
     * Allowed value types; when null, `filterAndPublish` falls back to
     * `DataStream.DEFAULT_VIRTUAL_DS_TYPES`.
     */
    private val dataTypesData: MutableLiveData<ArrayList<DataType>>
    /**
     * Stream ids left out of the filtered list; null or empty excludes nothing.
     */
    private val streamIds: MutableLiveData<IntArray?>
    /**
     * The list left after type and id filtering, which `search` and `resetFilter` start from.
     */
    private val filteredDataStreamsData: MutableLiveData<ArrayList<DataStream>>
    /**
     * Maximum stream count for the plan, -1 when plan limits are disabled; any value of 0 or below
     * means no limit.
     */
    private val limitData: MutableLiveData<Int?>

    init {
        // With these keys, the values are restored from saved state, and the defaults apply only
        // when nothing was saved.
        stateData = stateHandle.getLiveData("state", DataStreamsState.Loading(0))
        dataStreamsData = stateHandle.getLiveData("dataStreams", ArrayList(0))
        selectedIdData = stateHandle.getLiveData("selectedId", 0)
        dataTypesData = stateHandle.getLiveData("types", ArrayList(0))
        streamIds = stateHandle.getLiveData("hdeIds")
        filteredDataStreamsData = stateHandle.getLiveData("dataStreamsFilter", ArrayList(0))

        // A missing organization or plan counts as `PlanType.FREE`; this value only seeds the
        // saved-state default.
        val limit =
            if (planTypeHelper.isPlanLimitsEnabled()) {
                val type = organizationProvider?.organization?.plan?.type ?: PlanType.FREE
                val fetureLimit =
                    planTypeHelper.getFeature(type, PlanFeatureMode.DATA_STREAM_LIST) as
                            DataStreamListLimit
                fetureLimit.dataStreamMaxCount
            } else -1
        limitData = stateHandle.getLiveData("limit", limit)
        // Overwrites any restored limit so the current plan's value is always used.
        limitData.value =
            if (planTypeHelper.isPlanLimitsEnabled()) {
                val type = organizationProvider?.organization?.plan?.type ?: PlanType.FREE
                val fetureLimit =
                    planTypeHelper.getFeature(type, PlanFeatureMode.DATA_STREAM_LIST) as
                            DataStreamListLimit
                fetureLimit.dataStreamMaxCount
            } else -1

        // register to login response if we support plan limitation for data streams
        if (planTypeHelper.isPlanLimitsEnabled()) {
            // A new login may bring a different organization, so the limit is recomputed from the
            // plan it carries.
            zenbefenService?.register(this, shortArrayOf(Action.LOGIN)) { response ->
                if (response is LoginResponse) {
                    response.loginDTO?.let {
                        limitData.value =
                            if (planTypeHelper.isPlanLimitsEnabled()) {
                                val type = it.organization?.plan?.type ?: PlanType.FREE
                                val fetureLimit =
                                    planTypeHelper.getFeature(type, PlanFeatureMode.DATA_STREAM_LIST) as
                                            DataStreamListLimit
                                fetureLimit.dataStreamMaxCount
                            } else -1
                    }
                }
            }
        }

        // Responses for a product other than the current state's are dropped. A null body becomes
        // `Error`, an empty array becomes `Empty`, and any other body is stored and filtered.
        zenbefenService?.register(this,
            shortArrayOf(Action.GET_PRODUCT_DATA_STREAMS)) { response ->

            if (response is ProductDataStreamsResponse) {
                val state = stateData.value
                if (state != null && response.productId == state.productId) {
                    val streams = response.objectBody
                    if (streams == null) {
                        stateData.value =
                            DataStreamsState.Error(response.productId, response.errorMessage)
                    } else if (streams.isEmpty()) {
                        // The create flag stays true unless a positive limit has been reached.
                        stateData.value = DataStreamsState.Empty(
                            response.productId,
                            limitData.value?.let { it > 0 && streams.size >= it } != true
                        )
                    } else {
                        // Stored as copies made by `DataStream.copy`, and the same holds for the
                        // filtered list.
                        dataStreamsData.value = ArrayList(streams.map { DataStream.copy(it) })

                        filterAndPublish(streams, response.productId)
                    }
                }
            }
        }
    }

    /**
     * Keeps streams whose id is not excluded and whose value type is in the allowed types; streams
     * without a value type are dropped. The create flag compares the whole product list with the
     * limit: with limit 10, ten streams and three matches, the state is `Available` with create
     * false.
     */
    private fun filterAndPublish(productAllDataStreams: Array<DataStream>, productId: Int) {
        val typesData = dataTypesData.value
        val types = typesData?.toTypedArray() ?: DataStream.DEFAULT_VIRTUAL_DS_TYPES
        val ids = streamIds.value
        // streams listed in the hidden ids are skipped, the rest must match one of the types
        val streams = productAllDataStreams.filter { stream ->
            !(if (ids == null || ids.isEmpty()) {
                false
            } else {
                ids != null && ids.contains(stream.id)
            }) && (stream.valueType?.type?.let { types.contains(it) } ?: false)
        }.map { DataStream.copy(it) }.toTypedArray()

        // Saved before the state is built, so `search` and `resetFilter` work on exactly this
        // list.
        filteredDataStreamsData.value = ArrayList(streams.asList())

        if (streams.isEmpty()) {
            stateData.value = DataStreamsState.Empty(
                productId, limitData.value?.let { it <= 0 || productAllDataStreams.size < it } ?: true
            )
        } else {
            stateData.value = DataStreamsState.Available(
                productId, streams,
                limitData.value?.let { it <= 0 || productAllDataStreams.size < it } ?: true,
                selectedIdData.value?.let { it > 0 } ?: false
            )
        }
    }

    /**
     * Both `register` calls from `init` are undone through the single `unregister(this)`.
     */
    override fun onCleared() {
        super.onCleared()
        zenbefenService?.unregister(this)
        zenbefenService = null
        productStreamsProvider = null
    }

    /**
     * Rebuilds `Empty` or `Available` from the filtered list, leaving any `Searched` state. A null
     * full list counts as 0 streams for the limit check.
     */
    fun resetFilter() {
        val streams = filteredDataStreamsData.value
        stateData.value =
            if (streams == null || streams.isEmpty()) {
                DataStreamsState.Empty(
                    stateData.value?.productId ?: 0,
                    (limitData.value?.let { it <= 0 || (dataStreamsData.value?.size ?: 0) < it } ?: true))
            } else {
                DataStreamsState.Available(
                    if (stateData.value != null)
                        stateData.value!!.productId else 0,
                    streams.toTypedArray(),
                    (limitData.value?.let { it <= 0 || (dataStreamsData.value?.size ?: 0) < it } ?: true),
                    selectedIdData.value?.let { it > 0 } ?: false)
            }
    }

    /**
     * Changes only the published `Available` list, removing every stream with that id. The full
     * and filtered lists keep it, so `resetFilter` or reuse of the cached list in `loadStreams`
     * shows it again.
     */
    fun removeStream(dataStream: DataStream) {
        val loadedState = stateData.value
        if (loadedState is DataStreamsState.Available) {
            val list = ArrayList<DataStream>()
            loadedState.list.forEach { s ->
                if (s.id != dataStream.id) {
                    list.add(s)
                }
            }
            stateData.value = DataStreamsState.Available(
                loadedState.productId, list.toTypedArray(), loadedState.createSupported,
                loadedState.clearSupported
            )
        }
    }

    /**
     * Searches only an `Available` state; in `Loading`, `Empty`, `Error` or `Searched` it returns
     * null.
     */
    fun findStreamById(id: Int): DataStream? {
        val loadedState = stateData.value
        if (loadedState is DataStreamsState.Available) {
            for (stream in loadedState.list) {
                if (stream.id == id) {
                    return stream
                }
            }
        }
        return null
    }

    /**
     * Returns the first stream whose pin type and pin index both match.
     */
    fun findStreamByPin(pinType: PinType, pin: Int): DataStream? {
        val loadedState = stateData.value
        if (loadedState is DataStreamsState.Available) {
            for (stream in loadedState.list) {
                if (stream.pinType == pinType) {
                    if (stream.pinIndex == pin) {
                        return stream
                    }
                }
            }
        }
        return null
    }

    val dataStreams: LiveData<ArrayList<DataStream>>
        get() = dataStreamsData

    val state: LiveData<DataStreamsState>
        get() = stateData

    /**
     * The types, excluded ids and selection are saved first, so a response arriving later is
     * filtered with them. If the state already belongs to this product, for example 7 and 7, the
     * cached list is refiltered without any request.
     */
    fun loadStreams(productId: Int, dataTypes: Array<DataType>, selectedId: Int? = null, filterIds: IntArray? = null) {
        dataTypesData.value = ArrayList(dataTypes.map { it })
        streamIds.value = filterIds
        selectedIdData.value = selectedId
        // check if data are already there
        val localState = stateData.value
        if (localState != null && localState.productId == productId) {
            val localStreams = dataStreamsData.value?.filter { stream ->
                !(if (filterIds == null || filterIds.isEmpty()) {
                    false
                } else {
                    filterIds != null && filterIds.contains(stream.id)
                }) && (stream.valueType?.type?.let { dataTypes.contains(it) } ?: false)
            }?.map { DataStream.copy(it) }?.toTypedArray()

            // When the cached list has no matches, no `Empty` is published here; the method falls
            // through to the repository and the server.
            if (localStreams != null && localStreams.isNotEmpty()) {
                filteredDataStreamsData.value = ArrayList(localStreams.asList())
                stateData.value =
                    DataStreamsState.Available(
                        productId, localStreams,
                        limitData.value?.let { it <= 0 || dataStreamsData.value!!.size < it } ?: true,
                        selectedIdData.value?.let { it > 0 } ?: false)
                return
            }
        }
        val responseStreams = productStreamsProvider?.getDataStreams(productId)
        if (responseStreams == null || responseStreams.isEmpty()) {
            // Setting `Loading(productId)` before sending lets the response pass the product id
            // check in the handler.
            stateData.value = DataStreamsState.Loading(productId)
            zenbefenService?.send(GetProductDataStreamsAction(productId))
        } else {
            // data is already there, filter it to display
            dataStreamsData.value = ArrayList(responseStreams.map { DataStream.copy(it) })
            // The repository copy is shown at once, and the request still goes out; its response
            // replaces the list.
            filterAndPublish(responseStreams, productId)
            zenbefenService?.send(GetProductDataStreamsAction(productId))
        }
    }

    /**
     * Asks again for the current product; the state changes only when the response arrives.
     */
    fun refreshProductStreams() {
        stateData.value?.let {
            zenbefenService?.send(GetProductDataStreamsAction(it.productId))
        }
    }

    /**
     * Queries shorter than three characters clear the search: "te" restores the filtered list,
     * while "tem" filters it.
     */
    fun search(query: String) {
        if (query.length < 3) {
            resetFilter()
            return
        }
        // Only `Available` or `Searched` states are searched. Each query filters the full filtered
        // list, not the previous results, so shortening a query widens the results again.
        stateData.value.let { state ->
            if (state is DataStreamsState.Available ||
                state is DataStreamsState.Searched
            ) {
                filteredDataStreamsData.value?.let { streams ->
                    stateData.value = DataStreamsState.Searched(
                        stateData.value?.productId ?: 0,
                        streams.filter { stream ->
                            matches(stream, query)
                        }.toTypedArray()
                    )
                }
                    ?: run {
                        stateData.value =
                            DataStreamsState.Searched(stateData.value?.productId ?: 0, emptyArray())
                    }
            }
        }
    }

    companion object {
        /**
         * Case-insensitive substring match on the alias first, then the label; when both are null
         * there is no match.
         */
        private fun matches(stream: DataStream, query: String): Boolean {
            if (stream.alias != null) {
                if (stream.alias!!.contains(query, true)) {
                    return true
                }
            }
            if (stream.label != null) {
                return stream.label!!.contains(query, true)
            }
            return false
        }
    }
}
