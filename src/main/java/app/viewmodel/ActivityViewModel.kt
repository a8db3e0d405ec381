package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Shared by an activity and its fragments: a fragment posts an action (a link, a tile, a
 * logout ...) and the activity handles it.
 */
class ActivityViewModel : ViewModel() {

    private val actionData = MutableLiveData<Any>()

    val actions: LiveData<Any>
        get() = actionData

    fun postAction(action: Any) {
        actionData.value = action
    }
}
