/*
 * Defines the allowed integer codes for an access point's band mode.
 */
package cc.zenbefen.provisioning.model

import androidx.annotation.IntDef

@IntDef(
    AccessPointMode.WIFI_2G,
    AccessPointMode.WIFI_5G,
    AccessPointMode.WIFI_DUAL
)
/**
 * With source retention the check happens at build time only, so at runtime mode is a plain Int.
 */
@Retention(AnnotationRetention.SOURCE)
annotation class AccessPointMode {
    companion object {
        const val WIFI_2G = 0
        const val WIFI_5G = 1
        const val WIFI_DUAL = 2
    }
}
