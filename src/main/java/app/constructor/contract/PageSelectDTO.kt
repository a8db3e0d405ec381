/*
 * Input for page selection, in which both page ids are optional. Equality compares all three
 * fields, and the hash maps a null id to 0.
 */
package app.constructor.contract

class PageSelectDTO(val templateId: Long, val currentPageId: Int?, val selectedPageId: Int?) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PageSelectDTO) return false

        if (templateId != other.templateId) return false
        if (currentPageId != other.currentPageId) return false
        if (selectedPageId != other.selectedPageId) return false

        return true
    }

    override fun hashCode(): Int {
        // Example: templateId 7, currentPageId null and selectedPageId 3 hash to 7, then 217, then
        // 6730.
        var result = templateId.hashCode()
        result = 31 * result + (currentPageId?.hashCode() ?: 0)
        result = 31 * result + (selectedPageId?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "PageSelectDTO(templateId=$templateId, currentPageId=$currentPageId, selectedPageId=$selectedPageId)"
    }
}
