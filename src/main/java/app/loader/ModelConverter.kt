/*
 * Converts a model to another type using request options; null means no result.
 */
package app.loader

import request.RequestOptions

interface ModelConverter<T, V> {

    fun convert(model: T, options: RequestOptions): V?
}
