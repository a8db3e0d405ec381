/*
 * Delegates every check to the shared DeepLinkMatcher.urlValidator.
 */
package app.validation

import app.validation.DeepLinkMatcher

class WebUrlValidator : Validator {

    override fun isValid(string: String?): Boolean {
        return DeepLinkMatcher.urlValidator.isValid(string)
    }

}
