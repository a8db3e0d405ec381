package app.util

/**
 * The bytes of a binary reply as the response keeps them: an own copy, so the frame buffer can be
 * reused.
 */
fun ByteArray.toBinaryBody(): ByteArray = copyOf()
