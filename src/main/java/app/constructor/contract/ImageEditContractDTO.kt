package app.constructor.contract

import app.ids.ResourceIds

/**
 * Every field has a default, so ImageEditContractDTO() opens the editor with the standard title.
 */
data class ImageEditContractDTO(val tagId: Int = 0, val titleResId: Int = ResourceIds.imageEditTitle, val imageUrl: String? = null)
