/*
 * Launch input for page creation: the page type and the template id.
 */
package app.constructor.contract

import com.zenbefen.android.model.core.enums.PageType

data class PageCreateDTO(val pageType: PageType, val templateId: Long)
