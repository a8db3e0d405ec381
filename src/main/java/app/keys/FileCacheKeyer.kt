/*
 * Keys a file by its path, adding ":" and its last-modified time when includeTimestamp is set.
 */
package app.keys

import java.io.File
import request.RequestOptions

class FileCacheKeyer(
    private val includeTimestamp: Boolean,
) : CacheKeyer<File> {
    override fun invoke(value: File, options: RequestOptions): String {
        return if (includeTimestamp) "${value.path}:${value.lastModified()}" else value.path
    }
}
