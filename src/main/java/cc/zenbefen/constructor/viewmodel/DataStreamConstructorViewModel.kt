/*
 * Holds an editable copy of one product data stream and a snapshot of it as the server last knew
 * it, both kept in the SavedStateHandle so they survive process death. A caller first runs
 * editStream or createStream, which sets the product id, seeds both copies and loads the product's
 * other streams from the repository cache and then the server. Each time that stream list changes,
 * an observer rebuilds the labels, aliases and virtual pin indexes of the other streams, which the
 * UI and both save methods use to reject duplicates. Server replies handled in init refresh the
 * copies after a create or edit, mark a deleted stream, and replace the list. saveNewStream and
 * saveChanges validate the working copy and send create or edit actions.
 */
package cc.zenbefen.constructor.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

import cc.zenbefen.service.ServerActionDispatcher

import com.zenbefen.android.model.core.datastream.AutomationType
import com.zenbefen.android.model.core.datastream.DataStream
import com.zenbefen.android.model.core.datastream.DataType
import com.zenbefen.android.model.core.datastream.datatype.DoubleValueType
import com.zenbefen.android.model.core.datastream.datatype.EnumValueType
import com.zenbefen.android.model.core.datastream.datatype.IntValueType
import com.zenbefen.android.model.core.datastream.datatype.StringValueType
import com.zenbefen.android.model.core.enums.PinType
import com.zenbefen.android.model.protocol.action.organization.product.CreateProductDataStreamAction
import com.zenbefen.android.model.protocol.action.organization.product.EditProductDataStreamAction
import com.zenbefen.android.model.protocol.action.organization.product.GetProductDataStreamsAction
import com.zenbefen.android.model.protocol.response.organization.product.DataStreamResponse
import com.zenbefen.android.model.protocol.response.organization.product.ProductDataStreamsResponse

import app.ids.isStreamValid
import app.repository.ProductRepository

/**
 * Both the repository and the dispatcher are nullable because onCleared nulls them; every use goes
 * through a safe call, so after clearing, loads and saves do nothing.
 */
class DataStreamConstructorViewModel(stateHandle: SavedStateHandle,
                                     private var provider: ProductRepository?,
                                     private var connection: ServerActionDispatcher?) : ViewModel() {
    /**
     * Compared against the working stream in saveChanges to decide whether an edit is sent at all,
     * so it must never share an instance with stream.
     */
    private val originalStream: MutableLiveData<DataStream> = stateHandle.getLiveData(STATE_KEY_DS_ORIG)
    /**
     * Working copy that the UI mutates in place; updateIfMatches reassigns it so observers see
     * those mutations.
     */
    private val stream: MutableLiveData<DataStream> = stateHandle.getLiveData(STATE_KEY_DATA_STREAM)
    /**
     * Stays at the default virtual types unless createStream supplies its own; editStream leaves
     * it untouched.
     */
    private val valueTypes: MutableLiveData<Array<DataType>> = stateHandle.getLiveData<Array<DataType>>(
            STATE_KEY_TYPES, DataStream.DEFAULT_VIRTUAL_DS_TYPES)
    /**
     * Every assignment, including one restored from saved state, fires the observer in init.
     */
    private val dataStreams: MutableLiveData<ArrayList<DataStream>> =
            stateHandle.getLiveData(STATE_KEY_DS_LIST, ArrayList<DataStream>(0))

    /**
     * These three are not saved in the state handle; they are always rebuilt from dataStreams by
     * the observer.
     */
    private val labels = MutableLiveData<Array<String>>()
    private val aliases = MutableLiveData<Array<String?>>()
    private val pinIndexes = MutableLiveData<IntArray>()

    /**
     * Null until editStream or createStream runs; server replies carrying another product id are
     * ignored, and saves send 0 in its place.
     */
    private val productId: MutableLiveData<Int> = stateHandle.getLiveData(STATE_KEY_PRODUCT_ID)

    private val automationEnabled: MutableLiveData<Boolean> = stateHandle.getLiveData(STATE_KEY_AUTOMATION_ENABLED)

    // Set once the server confirms removal of the stream being edited; further edits are skipped
    private var streamSaved: Boolean = false

    @Suppress("UNCHECKED_CAST")
    fun <T : DataStream> updateIfMatches(function: (T) -> Boolean) {
        val dataStream = stream.value

        if (dataStream != null && function(dataStream as T)) {
            stream.value = dataStream
        }
    }

    init {
        // Rebuilds the uniqueness lists from the product's streams, leaving out the one being
        // edited. For example, a list with ids 1, 2 and 3 while stream 2 is edited yields values
        // from streams 1 and 3 only.
        dataStreams.observeForever { list ->
            val currentStreamId = stream.value?.id ?: 0

            // Other streams of the product, used for uniqueness checks
            val feasibleStreamsList = list.filter { it.id != currentStreamId }

            labels.value = feasibleStreamsList
                    .filter { !it.label.isNullOrEmpty() }
                    .map { it.label!! }
                    .toTypedArray()

            aliases.value = feasibleStreamsList.filter { it.alias != null }.map { it.alias }.toTypedArray()

            // Only virtual pins are collected, so a stream on another pin type never blocks an
            // index.
            pinIndexes.value = feasibleStreamsList
                    .filter { it.pinType == PinType.VIRTUAL }
                    .map { it.pinIndex }
                    .toIntArray()
        }

        connection?.register(this, shortArrayOf(CREATE_DATA_STREAM)) { response ->
            if (response !is DataStreamResponse) {
                return@register
            }

            val newStream = response.objectBody
            if (newStream != null) {
                // Separate copies keep later edits to the working stream from altering the
                // snapshot used for change detection.
                originalStream.value = DataStream.copy(newStream)
                stream.value = DataStream.copy(newStream)
            }
        }

        connection?.register(this, shortArrayOf(EDIT_DATA_STREAM)) { response ->
            if (response !is DataStreamResponse) {
                return@register
            }

            response.objectBody?.let {
                originalStream.value = DataStream.copy(it)
                stream.value = DataStream.copy(it)
            }
        }

        // Marks the edited stream as saved only for a successful reply about this product and the
        // id of the snapshot; any other deletion leaves the flag as it was.
        connection?.register(this, shortArrayOf(DELETE_DATA_STREAM)) { response ->
            if (!response.isSuccess || response !is DataStreamResponse) {
                return@register
            }

            val dataStreamProductId = response.targetId
            if (dataStreamProductId != productId.value) {
                return@register
            }

            val stream = originalStream.value
            if (stream != null && response.dataStreamId == stream.id) {
                streamSaved = true
            }
        }

        connection?.register(this, shortArrayOf(GET_DATA_STREAMS)) { response ->
            if (response !is ProductDataStreamsResponse) {
                return@register
            }

            val productId = response.productId
            if (productId != this.productId.value) {
                return@register
            }

            val streams = response.objectBody

            // Each stream is copied, so the list never shares instances with the response body; an
            // empty or null body yields an empty list.
            dataStreams.value = when {
                streams == null || streams.isEmpty()
                -> ArrayList(0)
                streams.size == 1
                -> arrayListOf(DataStream.copy(streams[0]))
                else -> arrayListOf(*streams!!.map(DataStream::copy).toTypedArray())
            }
        }
    }

    override fun onCleared() {
        super.onCleared()

        // Unregistering drops the handlers that capture this model, so no reply reaches it after
        // it is cleared.
        connection?.unregister(this)

        connection = null
        provider = null
    }

    fun getStream(): LiveData<DataStream> {
        return stream
    }

    fun getValueTypes(): LiveData<Array<DataType>> {
        return valueTypes
    }

    fun getAutomationEnabled(): MutableLiveData<Boolean> {
        return automationEnabled
    }

    /**
     * Offers power switch for an integer stream only while no other stream of the product has it.
     * With stream 5 already a power switch, editing 5 keeps the choice, but editing 7 gets sensor,
     * switch and range. A missing stream falls to sensor only.
     */
    fun getAutomationTypes(): Array<AutomationType> {
        val stream = getStream().value

        return when (val valueType = stream?.valueType) {
            is IntValueType -> {
                val streams = dataStreams.value
                val switchAutomation =
                    streams?.firstOrNull {
                        return@firstOrNull (it.automationType == AutomationType.POWER_SWITCH &&
                                     it.id != stream.id)
                    }

                if (switchAutomation == null) arrayOf(
                        AutomationType.SENSOR, AutomationType.POWER_SWITCH,
                        AutomationType.SWITCH, AutomationType.RANGE
                ) else arrayOf(AutomationType.SENSOR, AutomationType.SWITCH, AutomationType.RANGE)
            }
            is DoubleValueType -> {
                arrayOf(AutomationType.SENSOR, AutomationType.RANGE)
            }
            is StringValueType -> {
                arrayOf(AutomationType.SENSOR, AutomationType.COLOR)
            }
            is EnumValueType -> {
                arrayOf(AutomationType.ENUM)
            }
            else -> arrayOf(AutomationType.SENSOR)
        }
    }

    fun getAliases(): LiveData<Array<String?>> {
        return aliases
    }

    fun getLabels(): LiveData<Array<String>> {
        return labels
    }

    fun getPinIndexes(): LiveData<IntArray> {
        return pinIndexes
    }

    /**
     * Automation counts as enabled if either flag is set. A non-empty cache is shown at once, and
     * both branches still ask the server for a fresh list.
     */
    fun editStream(productId: Int, dataStream: DataStream) {
        this.productId.value = productId
        originalStream.value = DataStream.copy(dataStream)
        stream.value = DataStream.copy(dataStream)

        val automationEnabled = dataStream.isForActions || dataStream.isForConditions
        this.automationEnabled.value = automationEnabled

        val cache = provider?.getDataStreams(productId)
        if (cache.isNullOrEmpty()) {
            connection?.send(GetProductDataStreamsAction(productId))
        } else {
            val copy = ArrayList(listOf(*cache))
            dataStreams.value = copy
            connection?.send(GetProductDataStreamsAction(productId))
        }
    }

    /**
     * A new stream always starts with automation off, whatever flags the passed stream carries.
     */
    fun createStream(productId: Int, dataStream: DataStream, dataTypes: Array<DataType>) {
        this.productId.value = productId
        originalStream.value = DataStream.copy(dataStream)
        stream.value = DataStream.copy(dataStream)

        valueTypes.value = dataTypes

        this.automationEnabled.value = false

        val cache = provider?.getDataStreams(productId)
        if (cache.isNullOrEmpty()) {
            connection?.send(GetProductDataStreamsAction(productId))
        } else {
            val copy = ArrayList(listOf(*cache))
            dataStreams.value = copy
            connection?.send(GetProductDataStreamsAction(productId))
        }
    }

    /**
     * Returns false on a missing or invalid stream or on a label or alias already taken by another
     * stream. True only means the create action was passed to the dispatcher, not that the server
     * accepted it.
     */
    fun saveNewStream(): Boolean {
        val dataStream = stream.value ?: return false

        if (!dataStream.isStreamValid()) {
            return false
        }

        val labels = getLabels().value
        if (labels != null && labels.contains<String?>(dataStream.label)) {
            return false
        }

        val aliases = getAliases().value
        // Streams without an alias are left out, so a null alias never counts as a duplicate.
        if (aliases != null && aliases.contains(dataStream.alias)) {
            return false
        }

        // Comparing with false leaves the flags as set when the value is null.
        if (automationEnabled.value == false) {
            dataStream.isForConditions = false
            dataStream.isForActions = false
        }

        connection?.send(
                CreateProductDataStreamAction(
                        productId.value ?: 0, dataStream
                )
        )
        return true
    }

    /**
     * Fails silently on the same checks as saveNewStream, and does nothing after the stream has
     * been marked deleted.
     */
    fun saveChanges() {
        if (streamSaved) {
            return
        }

        val dataStream = stream.value ?: return

        if (!dataStream.isStreamValid()) {
            return
        }

        val labels = getLabels().value
        if (labels != null && labels.contains<String?>(dataStream.label)) {
            return
        }

        val aliases = getAliases().value
        if (aliases != null && aliases.contains(dataStream.alias)) {
            return
        }

        val originalStream = originalStream.value ?: return
        val oldAutomationEnabled = originalStream.isForActions || originalStream.isForConditions
        val automationEnabled = automationEnabled.value ?: false
        // Sends an edit only when the toggle or the stream itself differs from the snapshot. For
        // example, a snapshot with actions enabled and the toggle now off differs, so both flags
        // are cleared before sending.
        if (oldAutomationEnabled != automationEnabled || dataStream != originalStream) {
            if (!automationEnabled) {
                dataStream.isForConditions = false
                dataStream.isForActions = false
            }

            connection?.send(
                    EditProductDataStreamAction(
                            productId.value ?: 0, dataStream
                    )
            )
        }
    }

    /**
     * Keys under which the state handle stores the values above; changing one loses any state
     * already saved under the old key.
     */
    companion object {
        private const val STATE_KEY_DS_ORIG = "dsOrig"
        private const val STATE_KEY_DATA_STREAM = "ds"
        private const val STATE_KEY_TYPES = "types"
        private const val STATE_KEY_DS_LIST = "dataStreams"
        private const val STATE_KEY_PRODUCT_ID = "productId"
        private const val STATE_KEY_AUTOMATION_ENABLED = "automationEnabled"

        // Server command codes this model listens to
        private const val CREATE_DATA_STREAM: Short = 230
        private const val EDIT_DATA_STREAM: Short = 229
        private const val DELETE_DATA_STREAM: Short = 228
        private const val GET_DATA_STREAMS: Short = 227
    }
}
