package cc.zenbefen.theme.material

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabItem

/** Tab layout that ignores child views of any unexpected type. */
class ZenbefenMaterialTabLayout : TabLayout {

  constructor(context: Context) : super(context)

  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

  /**
   * Only TabItem children are added; any other view, including null, is dropped without an error.
   */
  override fun addView(child: View?) {
    // Ignore views of any other type.
    if (child is TabItem) {
      super.addView(child)
    }
  }

  override fun addView(child: View?, width: Int, height: Int) {
    // Ignore views of any other type.
    if (child is TabItem) {
      super.addView(child, width, height)
    }
  }

  override fun addView(child: View?, index: Int) {
    // Ignore views of any other type.
    if (child is TabItem) {
      super.addView(child, index)
    }
  }

  override fun addView(child: View?, params: ViewGroup.LayoutParams?) {
    // Ignore views of any other type.
    if (child is TabItem) {
      super.addView(child, params)
    }
  }

  /**
   * Every addView overload applies the same type filter, so no overload can add an unfiltered
   * child.
   */
  override fun addView(child: View?, index: Int, params: ViewGroup.LayoutParams?) {
    // Ignore views of any other type.
    if (child is TabItem) {
      super.addView(child, index, params)
    }
  }

}
