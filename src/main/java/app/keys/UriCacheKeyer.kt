/*
 * Keys a URI by its string form; android.resource URIs also get a dash and the configuration key
 * of the current resources, so other configurations can yield other keys.
 */
package app.keys

import android.content.ContentResolver
import android.net.Uri
import request.RequestOptions
import util.ResourceUtils

class UriCacheKeyer : CacheKeyer<Uri> {

    override fun invoke(value: Uri, options: RequestOptions): String {
        return if (value.scheme == ContentResolver.SCHEME_ANDROID_RESOURCE) {
            val config = options.context.resources.configuration
            value.toString() + "-" + ResourceUtils.configurationKey(config)
        } else {
            value.toString()
        }
    }
}
