package app.weltera.group

import app.binding4.SwitchGroupTileBinding
import app.binding4.ZenbefenCardImageBinding

/*
 * A group mode's card in the mode picker: the sample group tile, the mode's description (the
 * card's title), what a tap does (its subtitle) and the check mark (its image).
 */

internal val ZenbefenCardImageBinding.group get() = iconButtonGroup
internal val ZenbefenCardImageBinding.tileDescription get() = titleView
internal val ZenbefenCardImageBinding.tapDescription get() = subtitleView
internal val ZenbefenCardImageBinding.check get() = imageView

internal val SwitchGroupTileBinding.group get() = switchGroup
internal val SwitchGroupTileBinding.tileDescription get() = titleView
internal val SwitchGroupTileBinding.tapDescription get() = subtitleView
internal val SwitchGroupTileBinding.check get() = imageView
