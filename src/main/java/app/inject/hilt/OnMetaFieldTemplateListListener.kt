/*
 * Lets the host receive the meta fields of the template the user picked.
 */
package app.inject.hilt

import com.zenbefen.android.model.core.device.MetaFieldList

interface OnMetaFieldTemplateListListener {
    fun onMetaFieldsSelected(metaFields: MetaFieldList)
}
