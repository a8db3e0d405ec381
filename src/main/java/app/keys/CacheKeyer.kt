/*
 * Single-method contract that turns a value and request options into a cache key.
 */
package app.keys

import request.RequestOptions

fun interface CacheKeyer<T : Any> {
    operator fun invoke(
        value: T,
        options: RequestOptions,
    ): String
}
