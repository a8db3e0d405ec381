package app.validation

import app.validation.DeepLinkMatcher

/**
 * Validates urls with the supported schemes; the matcher is created on first use.
 */
class LazyUrlValidator : Validator {

    /**
     * Accepts only the listed schemes, built once on first call.
     */
    private val urlValidator by lazy { DeepLinkMatcher(arrayOf("http", "https", "ftp", "rtsp", "rtp")) }

    override fun isValid(string: String?): Boolean {
        return urlValidator.isValid(string)
    }

}
