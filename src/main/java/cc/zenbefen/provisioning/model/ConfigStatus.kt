/*
 * String constants for config status values; the annotation is kept only in source.
 */
package cc.zenbefen.provisioning.model

@Retention(AnnotationRetention.SOURCE)
annotation class ConfigStatus {
    companion object {
        const val UNKNOWN = "unknown"
        const val SUCCESS = "ok"
        const val ERROR = "error"
    }
}
