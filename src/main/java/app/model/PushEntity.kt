/*
 * Identifies a push target by organization id, entity id and PushMode, with value equality over
 * all three fields; orgId has no getter but still tells apart entities that share an id and a
 * mode.
 */
package app.model

import com.zenbefen.android.model.additional.PushMode

class PushEntity(private val orgId: Int, private val entityId: Long, private val pushMode: PushMode) {

    fun getEntityId(): Long {
        return entityId
    }

    fun getPushMode(): PushMode {
        return pushMode
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is PushEntity) {
            return false
        }

        if (orgId != other.orgId) {
            return false
        }
        if (entityId != other.entityId) {
            return false
        }
        return pushMode == other.pushMode
    }

    override fun hashCode(): Int {
        var result = orgId
        // Long.hashCode folds the high 32 bits into the low ones, so entity ids 1 and 4294967296
        // both add 1 here, and only equals tells them apart.
        result = 31 * result + entityId.hashCode()
        result = 31 * result + pushMode.hashCode()
        return result
    }

    override fun toString(): String {
        return "PushEntity(orgId=$orgId, entityId=$entityId, pushMode=$pushMode)"
    }
}
