/*
 * Suspending step that turns an ImageRequest and target Size into an ImageResult.
 */
package dataflow

import request.ImageRequest
import request.ImageResult
import size.Size

interface Processor {

    interface Input {
        val data: ImageRequest

        val size: Size

    }

    suspend fun process(input: Input): ImageResult

}
