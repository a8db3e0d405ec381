/*
 * Wraps the given byte array in a ByteBuffer that shares its storage.
 */
package app.loader

import java.nio.ByteBuffer
import request.RequestOptions

class ByteArrayLoader : ModelConverter<ByteArray, ByteBuffer> {

    override fun convert(model: ByteArray, options: RequestOptions): ByteBuffer {
        return ByteBuffer.wrap(model)
    }
}
