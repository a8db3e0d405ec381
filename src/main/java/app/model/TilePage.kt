/*
 * Pairs a Tile with a page id as an immutable value; equality and hashing first use Tile's own
 * equals and hashCode and then mix in the page id, so two pages match only when both parts match.
 */
package app.model

import com.zenbefen.android.model.core.widget.weltera.Tile

class TilePage(private val tile: Tile, private val pageId: Int) {

    fun getPageId(): Int {
        return pageId
    }

    fun getTile(): Tile {
        return tile
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is TilePage) {
            return false
        }

        if (tile != other.tile) {
            return false
        }
        return pageId == other.pageId
    }

    override fun hashCode(): Int {
        var result = tile.hashCode()
        result = 31 * result + pageId
        return result
    }

    override fun toString(): String {
        return "TilePage(tile=$tile, pageId=$pageId)"
    }
}
