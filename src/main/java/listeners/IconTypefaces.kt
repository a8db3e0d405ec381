package listeners

import com.zenbefen.android.model.core.device.MetaFieldList

/**
 * A screen that takes the meta fields edited for a device (during setup) and sends the changes.
 */
interface IconTypefaces {
    fun onMetaFieldsChanged(metaFields: MetaFieldList)
}
