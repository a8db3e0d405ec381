/*
 * Dialog fragment for video display widgets; all of its behaviour comes from
 * HiltWidgetDialogFragment.
 */
package app.hilt.fragmentbinding

import com.zenbefen.android.model.core.widget.displays.Video

class VideoDisplaySettings : HiltWidgetDialogFragment<Video>()
