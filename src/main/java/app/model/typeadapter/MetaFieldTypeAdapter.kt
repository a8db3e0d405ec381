/*
 * Maps the "type" field of a device meta field's JSON to one of the meta field classes, with one
 * class per MetaFieldType constant. No fallback is passed, so a missing or unrecognised type makes
 * resolve return null and no class is chosen. The constants are written in mixed case, but
 * resolveType ignores case when matching. For example, "imei" finds a constant whose toString() is
 * "Imei".
 */
package app.model.typeadapter

import com.zenbefen.android.model.core.device.MetaField
import com.zenbefen.android.model.core.device.MetaFieldType
import com.zenbefen.android.model.core.device.metafields.AddressMetaField
import com.zenbefen.android.model.core.device.metafields.ContactMetaField
import com.zenbefen.android.model.core.device.metafields.CoordinatesMetaField
import com.zenbefen.android.model.core.device.metafields.CostMetaField
import com.zenbefen.android.model.core.device.metafields.DeviceNameMetaField
import com.zenbefen.android.model.core.device.metafields.DeviceOwnerMetaField
import com.zenbefen.android.model.core.device.metafields.DeviceReferenceMetaField
import com.zenbefen.android.model.core.device.metafields.EmailMetaField
import com.zenbefen.android.model.core.device.metafields.HotspotNameMetaField
import com.zenbefen.android.model.core.device.metafields.ICCIDMetaField
import com.zenbefen.android.model.core.device.metafields.ImageMetaField
import com.zenbefen.android.model.core.device.metafields.ImeiMetaField
import com.zenbefen.android.model.core.device.metafields.ListMetaField
import com.zenbefen.android.model.core.device.metafields.LocationMetaField
import com.zenbefen.android.model.core.device.metafields.MeasurementUnitMetaField
import com.zenbefen.android.model.core.device.metafields.MultiTextMetaField
import com.zenbefen.android.model.core.device.metafields.NumberMetaField
import com.zenbefen.android.model.core.device.metafields.RangeTimeMetaField
import com.zenbefen.android.model.core.device.metafields.ShiftMetaField
import com.zenbefen.android.model.core.device.metafields.SwitchMetaField
import com.zenbefen.android.model.core.device.metafields.TableMetaField
import com.zenbefen.android.model.core.device.metafields.TemplateIdMetaField
import com.zenbefen.android.model.core.device.metafields.TextMetaField
import com.zenbefen.android.model.core.device.metafields.TimeMetaField
import com.zenbefen.android.model.core.device.metafields.TimeZoneMetaField

class MetaFieldTypeAdapter :
    RuntimeTypeAdapter<MetaFieldType, MetaField>("type", MetaFieldType.values()) {

    override fun getSubclass(type: MetaFieldType): Class<out MetaField> {
        // There is no else branch, so a new MetaFieldType constant won't compile until it is
        // mapped here. Branch order doesn't matter, since each constant matches only its own
        // branch.
        return when (type) {
            MetaFieldType.MultiText -> MultiTextMetaField::class.java
            MetaFieldType.Text -> TextMetaField::class.java
            MetaFieldType.Email -> EmailMetaField::class.java
            MetaFieldType.Number -> NumberMetaField::class.java
            // Several class names differ from their constants: Range gives RangeTimeMetaField,
            // Measurement gives MeasurementUnitMetaField and Tz gives TimeZoneMetaField. Search by
            // class, not by constant, when tracing these.
            MetaFieldType.Range -> RangeTimeMetaField::class.java
            MetaFieldType.Shift -> ShiftMetaField::class.java
            MetaFieldType.Switch -> SwitchMetaField::class.java
            MetaFieldType.Cost -> CostMetaField::class.java
            MetaFieldType.Contact -> ContactMetaField::class.java
            MetaFieldType.Measurement -> MeasurementUnitMetaField::class.java
            MetaFieldType.Time -> TimeMetaField::class.java
            MetaFieldType.Coordinates -> CoordinatesMetaField::class.java
            MetaFieldType.Address -> AddressMetaField::class.java
            MetaFieldType.List -> ListMetaField::class.java
            MetaFieldType.Table -> TableMetaField::class.java
            // DeviceReference maps to DeviceReferenceMetaField, which is a separate class from
            // DeviceNameMetaField and DeviceOwnerMetaField below.
            MetaFieldType.DeviceReference -> DeviceReferenceMetaField::class.java
            MetaFieldType.Location -> LocationMetaField::class.java
            MetaFieldType.Tz -> TimeZoneMetaField::class.java
            MetaFieldType.Image -> ImageMetaField::class.java
            // DeviceName, DeviceOwner, HotspotName and TemplateId each have their own class rather
            // than sharing TextMetaField.
            MetaFieldType.DeviceName -> DeviceNameMetaField::class.java
            MetaFieldType.DeviceOwner -> DeviceOwnerMetaField::class.java
            MetaFieldType.HotspotName -> HotspotNameMetaField::class.java
            MetaFieldType.TemplateId -> TemplateIdMetaField::class.java
            // Imei and ICCID are the last two branches. ICCID keeps its all-caps spelling in both
            // the constant and the class.
            MetaFieldType.Imei -> ImeiMetaField::class.java
            MetaFieldType.ICCID -> ICCIDMetaField::class.java
        }
    }
}
