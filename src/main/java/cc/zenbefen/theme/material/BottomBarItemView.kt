/*
 * Bottom navigation item view that changes only which dimension resource its default item margin
 * is read from, inheriting everything else.
 */
package cc.zenbefen.theme.material

import android.annotation.SuppressLint
import android.content.Context
import com.google.android.material.bottomnavigation.BottomNavigationItemView
import app.resources5.DimenIds

@SuppressLint("RestrictedApi")
internal class BottomBarItemView(context: Context) : BottomNavigationItemView(context) {
  override fun getItemDefaultMarginResId(): Int {
    return DimenIds.navigation_item_default_margin
  }
}
