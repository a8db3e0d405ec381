/*
 * Turns a UrlModel into the string its toString returns.
 */
package app.loader

import request.RequestOptions
import url.UrlModel

class HttpUrlStringLoader : ModelConverter<UrlModel, String> {

    override fun convert(model: UrlModel, options: RequestOptions): String {
        return model.toString()
    }
}
