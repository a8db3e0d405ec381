/*
 * Defines an image request listener whose every callback has an empty default body, so an
 * implementer overrides only the events it needs. It extends ImageRequest.Listener's start,
 * cancel, error and success with hooks for key mapping, queuing, fetching, decoding,
 * preprocessing, transformation and transitions. ListenerFactory produces a listener for a given
 * request, and its DEFAULT hands out the shared NO_OP.
 */
package imageloader

import android.graphics.Bitmap
import imagedecode.DecodeRequest
import imagedecode.DecodeResult
import imagefetch.DataSource
import imagefetch.FetchResult
import imagepreprocess.PreprocessResult
import imagerequest.ImageRequest
import imagerequest.ImageRequestException
import imagerequest.ImageResult
import imagerequest.RequestOptions
import imagetransition.Transition

interface ImageRequestListener : ImageRequest.Listener {

    /**
     * Has a single abstract method, so a lambda can implement it, as DEFAULT does.
     */
    fun interface ListenerFactory {
        fun createListener(request: ImageRequest): ImageRequestListener

        companion object {
            // Hands out the listener that ignores every event.
            @JvmField
            val DEFAULT: ListenerFactory = ListenerFactory { ImageRequestListener.NO_OP }
        }
    }

    /**
     * These empty overrides let an implementation skip the base listener's four events.
     */
    override fun onStart(request: ImageRequest) {}

    override fun onCancel(request: ImageRequest) {}

    override fun onError(request: ImageRequest, throwable: ImageRequestException) {}

    override fun onSuccess(request: ImageRequest, result: ImageResult) {}

    fun onTransitionStart(request: ImageRequest, transition: Transition) {}

    fun onTransitionEnd(request: ImageRequest, transition: Transition) {}

    fun onKeyMapped(request: ImageRequest, mapped: String) {}

    fun onQueued(request: ImageRequest) {}

    fun onFetchStart(request: ImageRequest, data: Any) {}

    fun onFetched(request: ImageRequest, data: Any) {}

    fun onFetchComplete(request: ImageRequest, source: DataSource, options: RequestOptions, error: FetchResult) {}

    fun onDecodeStart(request: ImageRequest, decoder: DecodeRequest, options: RequestOptions) {}

    fun onDecodeRequested(request: ImageRequest, source: DataSource, options: RequestOptions) {}

    fun onDecodeSuccess(request: ImageRequest, decoder: DecodeRequest, options: RequestOptions, decodeResult: DecodeResult) {}

    fun onBitmapDecoded(request: ImageRequest, image: Bitmap) {}

    fun onPreprocessed(request: ImageRequest, result: PreprocessResult) {}

    fun onBitmapTransformed(request: ImageRequest, image: Bitmap) {}

    fun onResultReady(request: ImageRequest, result: Any) {}

    companion object {
        // Listener that ignores every event.
        @JvmField
        val NO_OP: ImageRequestListener = object : ImageRequestListener {}
    }
}
