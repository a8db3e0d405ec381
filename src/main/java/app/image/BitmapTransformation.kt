package app.image

import android.graphics.Bitmap
import coil.size.Size

interface BitmapTransformation {
    /** Return a string that uniquely identities your transformation */
    val cacheKey: String

    /**
     * The transformation may receive a null bitmap and may return null.
     */
    suspend fun transform(bitmap: Bitmap?, layout: Size): Bitmap?
}
