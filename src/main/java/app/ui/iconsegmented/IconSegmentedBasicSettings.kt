/*
 * Basic settings screen for an icon segmented control; all behavior is inherited from
 * ComponentWidgetBase.
 */
package app.ui.iconsegmented

import com.zenbefen.android.model.core.widget.interfaces.IconSegmentedControl

class IconSegmentedBasicSettings : ComponentWidgetBase<IconSegmentedControl>()
