/*
 * Gives the generated view bindings of the tile mode cards one shared set of property names, so
 * each card's parts can be reached by role whatever their view ids are. Every binding here maps
 * tileDescription, tapDescription and check. Only the button, colour-brightness, labels and page
 * bindings also map tile. These are extension properties and share no interface, so each call site
 * resolves them against the concrete binding type.
 */
package app.dashboard.tiles2

import app.binding4.ButtonTileBinding
import app.binding4.ColorBrightnessTileBinding
import app.binding4.DimmerTileBinding
import app.binding4.GaugeTileBinding
import app.binding4.IconDimmerTileBinding
import app.binding4.ImageLabelsTileBinding
import app.binding4.ImageTileBinding
import app.binding4.LabelsTileBinding
import app.binding4.PageTileBinding
import app.binding4.SoltaNexBinding

/*
 * A tile mode's card in the mode picker: the sample tile, the mode's description (the card's
 * title), what a tap does (its subtitle) and the check mark (its image).
 */

internal val ButtonTileBinding.tile get() = buttonTile
/**
 * The button and colour-brightness layouts name these views titleView, subtitleView and imageView.
 */
internal val ButtonTileBinding.tileDescription get() = titleView
internal val ButtonTileBinding.tapDescription get() = subtitleView
internal val ButtonTileBinding.check get() = imageView

internal val ColorBrightnessTileBinding.tile get() = colorBrightnessTile
internal val ColorBrightnessTileBinding.tileDescription get() = titleView
internal val ColorBrightnessTileBinding.tapDescription get() = subtitleView
internal val ColorBrightnessTileBinding.check get() = imageView

/**
 * The dimmer, gauge, icon-dimmer, image-labels, image and SoltaNex bindings have no tile alias
 * here; their views are named title, subtitle and icon.
 */
internal val DimmerTileBinding.tileDescription get() = title
internal val DimmerTileBinding.tapDescription get() = subtitle
internal val DimmerTileBinding.check get() = icon

internal val GaugeTileBinding.tileDescription get() = title
internal val GaugeTileBinding.tapDescription get() = subtitle
internal val GaugeTileBinding.check get() = icon

internal val IconDimmerTileBinding.tileDescription get() = title
internal val IconDimmerTileBinding.tapDescription get() = subtitle
internal val IconDimmerTileBinding.check get() = icon

internal val ImageLabelsTileBinding.tileDescription get() = title
internal val ImageLabelsTileBinding.tapDescription get() = subtitle
internal val ImageLabelsTileBinding.check get() = icon

internal val ImageTileBinding.tileDescription get() = title
internal val ImageTileBinding.tapDescription get() = subtitle
internal val ImageTileBinding.check get() = icon

/**
 * The labels and page layouts use titleText, subtitleText and imageView, and their tile maps to
 * the view named labelsLayout or pageLayout.
 */
internal val LabelsTileBinding.tile get() = labelsLayout
internal val LabelsTileBinding.tileDescription get() = titleText
internal val LabelsTileBinding.tapDescription get() = subtitleText
internal val LabelsTileBinding.check get() = imageView

internal val PageTileBinding.tile get() = pageLayout
internal val PageTileBinding.tileDescription get() = titleText
internal val PageTileBinding.tapDescription get() = subtitleText
internal val PageTileBinding.check get() = imageView

internal val SoltaNexBinding.tileDescription get() = title
internal val SoltaNexBinding.tapDescription get() = subtitle
internal val SoltaNexBinding.check get() = icon
