/*
 * Supplies automation cover images alongside an integer index array.
 */
package dataset

import app.automation2.AutomationCoverImage

interface ValueSource {
    val entries: Array<AutomationCoverImage>

    val indices: IntArray
}
