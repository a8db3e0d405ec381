/*
 * Abstract ObnoRenView subclass that adds nothing beyond forwarding the two standard view
 * constructors.
 */
package cc.zenbefen.dashboard.views.weltera.tile

import android.content.Context
import android.util.AttributeSet

abstract class PlainTile : ObnoRenView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
}
