/*
 * An image tile that picks an image string from its template and shows it from one of three
 * sources: a bundled icon spec tinted for the theme, a local drawable resource, or a server URL
 * loaded with Coil. bindTemplate and the template overload of setImageUrl choose the string and
 * pass it to setImageUrl(String), which decides the source. serverData must be assigned before a
 * string that is neither an icon name nor a local resource is shown. Clicks anywhere on the tile
 * go to notifyTileClick(false).
 */
package cc.zenbefen.dashboard.views.weltera.tile

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.dashboard.binding.ImageTileBinding
import cc.zenbefen.dashboard.ThemeAttrs
import cc.zenbefen.theme.utils.ZenbefenIcons
import cc.zenbefen.theme.utils.isZenbefenName
import coil.Coil
import com.zenbefen.android.model.additional.ServerData
import com.zenbefen.android.model.core.widget.weltera.Tile
import com.zenbefen.android.model.core.widget.weltera.tiles.ImageTileTemplate
import localimages.LocalImageResources
import coil.request.ImageRequest
import coil.util.CoilUtils
import app.theme.ThemeColors

class ImageTileLayout : ImageTileBase {
  lateinit var serverData: ServerData

  private lateinit var binding: ImageTileBinding

  constructor(context: Context) : super(context)

  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

  override fun onInit(context: Context) {
    super.onInit(context)
    binding = ImageTileBinding.inflate(LayoutInflater.from(context), this)

    setTitleView(binding.label)
    setStatusView(binding.chip)
    setSpace(binding.space)

    // Align status and image with the tile alignment
    binding.chip.layoutParams = (binding.chip.layoutParams as ConstraintLayout.LayoutParams).apply {
      horizontalBias = alignment.constraintBias
    }
    binding.image.layoutParams = (binding.image.layoutParams as ConstraintLayout.LayoutParams).apply {
      horizontalBias = alignment.constraintBias
    }

    setOnClickListener { notifyTileClick(false) }
  }

  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
    // Cancels any Coil request still targeting the image, so it cannot complete into a detached
    // view.
    CoilUtils.dispose(binding.image)
  }

  fun bindTemplate(template: ImageTileTemplate, tile: Tile) {
    // Fallback order: custom or product image depending on the flag, then the tile's icon name,
    // then the template's icon name.
    if (template.isCustomImageOn) {
      setImageUrl(template.customImage ?: tile.iconName ?: template.iconName)
    } else {
      setImageUrl(template.productImage ?: tile.iconName ?: template.iconName)
    }
  }

  fun setImageUrl(template: ImageTileTemplate) {
    if (template.isCustomImageOn) {
      setImageUrl(template.customImage ?: template.iconName)
    } else {
      setImageUrl(template.productImage ?: template.iconName)
    }
  }

  fun setImageUrl(url: String?) {
    if (url.isNullOrEmpty()) {
      // The non-Coil branches dispose first, so a pending network load cannot later overwrite the
      // image set here.
      CoilUtils.dispose(binding.image)
      binding.image.setZenbefenImage(ZenbefenIcons.getDefaultIcon())
      updateTint()
    } else if (isZenbefenName(url)) {
      CoilUtils.dispose(binding.image)
      binding.image.setZenbefenImage(ZenbefenIcons.IconSpec.parse(url))
      updateTint()
    } else {
      // Clears any color filter before a local or remote image is shown.
      binding.image.clearColorFilter()
      val resId = LocalImageResources.getInstance().getResourceId(url)
      // Zero means no local resource matched the name, so the image is fetched from the server.
      // This throws if serverData is unset or the server URL is null.
      if (resId == 0) {
        val serverUrl = serverData.getServerImageUrl(url)!!
        Coil.imageLoader(binding.image.context)
          .enqueue(
            ImageRequest.Builder(binding.image.context)
              .data(serverUrl)
              .target(binding.image)
              .build(),
          )
      } else {
        CoilUtils.dispose(binding.image)
        binding.image.setImageResource(resId)
      }
    }
  }

  private fun updateTint() {
    // isNightModeActive exists only from API 30, so earlier versions always use the day color.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
      if (resources.configuration.isNightModeActive) {
        binding.image.setColor(
          ThemeColors.resolveViewColor(binding.image, ThemeAttrs.imageColorNight),
        )
      } else {
        binding.image.setColor(
          ThemeColors.resolveViewColor(binding.image, ThemeAttrs.imageColor),
        )
      }
    } else {
      binding.image.setColor(
        ThemeColors.resolveViewColor(binding.image, ThemeAttrs.imageColor),
      )
    }
  }
}
