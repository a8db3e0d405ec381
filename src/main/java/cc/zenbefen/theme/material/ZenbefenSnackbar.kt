/*
 * Builds and styles transient bottom bars whose content is an inflated ZenbefenSnackbarView. Each
 * factory finds a parent from the given view, inflates the layout against it without attaching,
 * and fills in title, message, subtitle and action. It then wraps the view in ZenbefenSnackbar,
 * whose init sets a transparent background and padding that follows the bottom system bar inset.
 * Resource-id parameters use -1 to mean absent, and the convenience factories forward fixed
 * message strings and numbers to the general builders.
 */
package cc.zenbefen.theme.material

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.google.android.material.snackbar.BaseTransientBottomBar
import app.resources5.DimenIds
import app.resources5.LayoutIds
import app.resources5.StringIds

/**
 * Custom bottom bar whose inflated ZenbefenSnackbarView serves as both content and animation callback
 * for the base class.
 */
class ZenbefenSnackbar(parent: ViewGroup, content: ZenbefenSnackbarView) :
  BaseTransientBottomBar<ZenbefenSnackbar>(parent, content, content) {

  /**
   * The bottom padding set here is only a starting value; the insets listener below replaces it
   * whenever window insets are dispatched.
   */
  init {
    // Transparent background, the content view draws its own
    view.setBackgroundColor(Color.TRANSPARENT)
    // Padding around the content, bottom padding also follows the window insets
    val sidePadding = view.resources.getDimensionPixelSize(DimenIds.snackbarSidePadding)
    view.setPadding(sidePadding, 0, sidePadding, sidePadding)
    (view as ViewGroup).clipToPadding = false

    ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
      applyInsetsPadding(sidePadding, v, insets)
    }
  }

  /**
   * Bottom padding is the system bar bottom inset plus the side padding, e.g. a 48 px navigation
   * bar and 16 px side padding give 64 px. The insets are returned unconsumed, so child views
   * still receive them.
   */
  private fun applyInsetsPadding(
    sidePadding: Int,
    v: View,
    insets: WindowInsetsCompat
  ): WindowInsetsCompat {
    v.setPadding(
      sidePadding, 0, sidePadding,
      insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom + sidePadding
    )
    return insets
  }

  companion object {

    fun makeSnackbar(
      view: View,
      @StringRes titleRes: Int,
      @StringRes messageRes: Int = -1,
      backgroundColorAttrId: Int = 2,
      @StringRes subtitleRes: Int = -1,
      @StringRes actionRes: Int = -1,
      listener: View.OnClickListener? = null
    ): ZenbefenSnackbar {
      // A null parent aborts with IllegalArgumentException before anything is inflated.
      val parent = ViewParents.findSuitableParent(view)
        ?: throw IllegalArgumentException(
          "No suitable parent found from the given view. Please provide a valid view."
        )

      // The parent only supplies layout params here; the view is not attached to it by this call.
      val zenbefenSnackbarView = LayoutInflater.from(view.context)
        .inflate(LayoutIds.zenbefenSnackbarView, parent, false) as ZenbefenSnackbarView
      val snackbar = ZenbefenSnackbar(parent, zenbefenSnackbarView)
      zenbefenSnackbarView.setTitle(titleRes)

      // With an action, labels longer than four characters call setOrientation(false) and shorter
      // ones keep the orientation as inflated, e.g. a three-letter label changes nothing. Without
      // an action, setOrientation(true) is called.
      if (actionRes != -1) {
        val actionText = zenbefenSnackbarView.context.getString(actionRes)
        if (actionText.length > 4) {
          zenbefenSnackbarView.setOrientation(false)
        }
        // The listener receives the snackbar content view rather than the clicked button. The bar
        // is dismissed after it runs, even when no listener was given.
        zenbefenSnackbarView.setActionButton(actionRes) { view ->
          listener?.onClick(zenbefenSnackbarView)
          snackbar.dismiss()
        }
      } else {
        zenbefenSnackbarView.setOrientation(true)
      }

      if (messageRes != -1) {
        zenbefenSnackbarView.setMessage(messageRes, backgroundColorAttrId)
      }

      if (subtitleRes != -1) {
        zenbefenSnackbarView.setSubtitle(subtitleRes)
      }

      zenbefenSnackbarView.elevation = dpToPxFloat(8f)
      return snackbar
    }

    fun makeTitleSnackbar(
      view: View, title: CharSequence,
      @StringRes messageRes: Int,
      backgroundColorAttrId: Int
    ): ZenbefenSnackbar {
      val parent = ViewParents.findSuitableParent(view)
        ?: throw IllegalArgumentException(
          "No suitable parent found from the given view. Please provide a valid view."
        )

      val zenbefenSnackbarView = LayoutInflater.from(view.context)
        .inflate(
          LayoutIds.zenbefenSnackbarView, parent,
          false
        ) as ZenbefenSnackbarView
      zenbefenSnackbarView.setTitle(title)

      if (messageRes != -1) {
        zenbefenSnackbarView.setMessage(messageRes, backgroundColorAttrId)
      }

      // Unlike the other builders, this one sets LENGTH_LONG and adds no action, subtitle or
      // elevation.
      return ZenbefenSnackbar(parent, zenbefenSnackbarView).setDuration(BaseTransientBottomBar.LENGTH_LONG)
    }

    fun makeTextSnackbar(
      view: View, title: String,
      subtitle: String? = null, actionText: String? = null,
      listener: View.OnClickListener? = null
    ): ZenbefenSnackbar {
      val parent = ViewParents.findSuitableParent(view)
        ?: throw IllegalArgumentException(
          "No suitable parent found from the given view. Please provide a valid view."
        )

      val zenbefenSnackbarView = LayoutInflater.from(view.context)
        .inflate(LayoutIds.zenbefenSnackbarView, parent, false) as ZenbefenSnackbarView
      val snackbar = ZenbefenSnackbar(parent, zenbefenSnackbarView)
      zenbefenSnackbarView.setTitle(title)

      // Null or empty subtitle and action strings count as absent, matching the -1 convention of
      // the resource-based builder.
      if (!subtitle.isNullOrEmpty()) {
        zenbefenSnackbarView.setSubtitle(subtitle)
      }

      if (!actionText.isNullOrEmpty()) {
        if (actionText.length > 4) {
          zenbefenSnackbarView.setOrientation(false)
        }
        zenbefenSnackbarView.setActionButton(actionText) { view ->
          listener?.onClick(zenbefenSnackbarView)
          snackbar.dismiss()
        }
      } else {
        zenbefenSnackbarView.setOrientation(true)
      }

      zenbefenSnackbarView.elevation = dpToPxFloat(8f)
      return snackbar
    }

    /**
     * Passes the info message string and the fixed value 5 as backgroundColorAttrId, with no
     * subtitle; makeInfoWithAction differs only by forwarding a subtitle.
     */
    fun makeInfo(view: View, @StringRes titleRes: Int): ZenbefenSnackbar {
      return makeSnackbar(
        view, titleRes, StringIds.infoMessage, 5, -1
      )
    }

    fun makeInfoWithAction(
      view: View, @StringRes titleRes: Int,
      @StringRes subtitleRes: Int
    ): ZenbefenSnackbar {
      return makeSnackbar(
        view, titleRes, StringIds.infoMessage, 5, subtitleRes
      )
    }

    fun makeInfoText(view: View, title: CharSequence): ZenbefenSnackbar {
      return makeTitleSnackbar(view, title, StringIds.infoMessage, 5)
    }

    fun makeSuccess(view: View, @StringRes titleRes: Int): ZenbefenSnackbar {
      return makeSnackbar(
        view, titleRes, StringIds.successMessage, 6, -1
      )
    }

    fun makeSuccessText(view: View, title: CharSequence): ZenbefenSnackbar {
      return makeTitleSnackbar(view, title, StringIds.successMessage, 6)
    }

    fun makeWithAction(
      view: View, @StringRes titleRes: Int,
      @StringRes subtitleRes: Int = -1,
      @StringRes actionRes: Int,
      actionClickListener: View.OnClickListener
    ): ZenbefenSnackbar {
      // No messageRes is passed, so the default -1 skips the message and the default
      // backgroundColorAttrId goes unused.
      return makeSnackbar(
        view, titleRes,
        subtitleRes = subtitleRes, actionRes = actionRes, listener = actionClickListener
      )
    }
  }
}
