package app.loader

import android.net.Uri
import request.RequestOptions

/**
 * A converter for converting Url in string to [Uri].
 */
class StringUriLoader : ModelConverter<String, Uri> {

    override fun convert(model: String, options: RequestOptions): Uri {
        // Parsing does no validation, so malformed strings still yield a Uri.
        return Uri.parse(model)
    }
}
