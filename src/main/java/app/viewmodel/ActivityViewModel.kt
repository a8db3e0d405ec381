package app.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.model.NavigationMenuItem
import app.model.WebUrlNavigationMenuItem
import com.zenbefen.android.model.additional.HideMenuAction
import com.zenbefen.android.model.additional.LogoutAction
import com.zenbefen.android.model.additional.UrlAction

/**
 * Shared by an activity and its fragments: a fragment posts an action (a link, a tile, a
 * logout ...) and the activity handles it.
 */
class ActivityViewModel(application: Application) : AndroidViewModel(application) {

    private val actionData = MutableLiveData<Any>()

    val actions: LiveData<Any>
        get() = actionData

    fun postAction(action: Any) {
        actionData.value = action
    }

    /**
     * A tap in the navigation menu: the menu closes, and the activity gets what the item stands
     * for. A web-link item (help, fix it) is its link, titled by its title or else its title
     * resource (the menu's own words for it), the logout item (type 5) a LogoutAction;
     * the profile (0), organization (2), settings (3) and about (4) items go as they are, and the
     * shell opens their screens through its intent factory. Anything else (the privacy policy's
     * UrlAction) goes as it is.
     */
    fun handleAction(item: Any) {
        postAction(HideMenuAction)
        postAction(
            when {
                item is WebUrlNavigationMenuItem -> UrlAction(
                    item.getUrl(),
                    item.getTitle() ?: getApplication<Application>().getString(item.getTitleResId())
                )
                item is NavigationMenuItem && item.type == 5 -> LogoutAction
                else -> item
            }
        )
    }
}
