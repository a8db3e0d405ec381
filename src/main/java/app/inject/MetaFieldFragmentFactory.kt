/*
 * create matches the field against each editor kind in turn, then stores the field and the name
 * flag in the new editor's arguments bundle, where the editor reads them.
 */
package app.inject

import com.zenbefen.android.model.core.device.MetaField
import com.zenbefen.android.model.core.device.metafields.ContactMetaField
import com.zenbefen.android.model.core.device.metafields.DeviceNameMetaField
import com.zenbefen.android.model.core.device.metafields.DeviceOwnerMetaField
import com.zenbefen.android.model.core.device.metafields.DeviceReferenceMetaField
import com.zenbefen.android.model.core.device.metafields.EmailMetaField
import com.zenbefen.android.model.core.device.metafields.ListMetaField
import com.zenbefen.android.model.core.device.metafields.LocationMetaField
import com.zenbefen.android.model.core.device.metafields.MeasurementUnitMetaField
import com.zenbefen.android.model.core.device.metafields.NumberMetaField
import com.zenbefen.android.model.core.device.metafields.TableMetaField
import com.zenbefen.android.model.core.device.metafields.TextMetaField

/**
 * Makes the editor of one of a device's meta fields by the field's kind; a kind with no editor
 * gives null.
 */
class MetaFieldFragmentFactory {

    fun create(metaField: MetaField, nameVisible: Boolean = true): MetaFieldFragment<*>? {
        // The when takes the first branch whose type the field is an instance of. A field that is
        // an instance of several listed types gets the earliest editor; for example, one that is
        // both an EmailMetaField and a TextMetaField gets EmailFragment. Reordering the branches
        // can therefore change which editor a field gets. The else branch returns null before any
        // arguments are built.
        val fragment: MetaFieldFragment<*> = when (metaField) {
            is DeviceNameMetaField -> DeviceNameFragment()
            is DeviceOwnerMetaField -> DeviceOwnerFragment()
            is EmailMetaField -> EmailFragment()
            is TextMetaField -> TextMetaFieldFragment()
            is MeasurementUnitMetaField -> MeasurementUnitFragment()
            is NumberMetaField -> NumberFragment()
            is ListMetaField -> ListFragment()
            is DeviceReferenceMetaField -> DeviceReferenceFragment()
            is TableMetaField -> TableFragment()
            is LocationMetaField -> OrgLocationField()
            is ContactMetaField -> ContactFieldFragment()
            else -> return null
        }
        // nameVisible defaults to true, which shows the name line. The side panel passes false
        // because its toolbar already shows the name.
        fragment.arguments = MetaFieldFragment.createArguments(metaField, nameVisible)
        return fragment
    }
}
