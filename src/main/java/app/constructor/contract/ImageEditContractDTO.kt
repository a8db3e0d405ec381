/*
 * Launch input for image editing; every field has a default: id 0, standard title, no URL.
 */
package app.constructor.contract

import com.zenbefen.android.R

data class ImageEditContractDTO(val imageId: Int = 0, val titleResId: Int = R.string.automation_image_edit_title, val imageUrl: String? = null)
