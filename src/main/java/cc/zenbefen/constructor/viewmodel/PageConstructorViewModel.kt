/*
 * Keeps an editable page form for a page constructor screen, with every field in
 * SavedStateHandle-backed LiveData so values survive state restoration. `loadPage` or
 * `resetNewPage` seeds an untouched original and a working copy. Observers registered in `init`
 * then write each field edit straight into that working copy. `createPage`, `editPage` and
 * `deletePage` send the copy, or the original's id, through the dispatcher. A successful delete
 * response sets a flag that stops later edits from being sent, and `onCleared` unregisters from
 * the dispatcher.
 */
package cc.zenbefen.constructor.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import cc.zenbefen.service.ServerActionDispatcher
import com.zenbefen.android.model.core.Page
import com.zenbefen.android.model.core.enums.PageType
import com.zenbefen.android.model.core.enums.PageViewer
import com.zenbefen.android.model.core.enums.WelcomePageType
import com.zenbefen.android.model.core.widget.analytics.WidgetAnalytics
import com.zenbefen.android.model.protocol.Action
import com.zenbefen.android.model.protocol.action.page.CreatePageAction
import com.zenbefen.android.model.protocol.action.page.DeletePageAction
import com.zenbefen.android.model.protocol.action.page.EditPageAction

internal class PageConstructorViewModel(stateHandle: SavedStateHandle, private var service: ServerActionDispatcher?) : ViewModel() {

    /**
     * Untouched page as loaded, kept to detect edits in `editPage` and to supply the id in
     * `deletePage`.
     */
    private val originalPageLive = stateHandle.getLiveData<Page>("pageOriginal")
    /**
     * Working copy that the field observers change in place; it is the page sent on create and
     * edit.
     */
    private val pageLive = stateHandle.getLiveData<Page>("page")

    private val templateIdLive: MutableLiveData<Long> = stateHandle.getLiveData("templateId")

    private val pageTypeLive: MutableLiveData<PageType> = stateHandle.getLiveData("type")

    private val nameLive: MutableLiveData<String> = stateHandle.getLiveData("name")
    /**
     * Falls back to `Page.DEFAULT_VIEWERS_IDS` when the state handle holds no saved value.
     */
    private val rootViewersLive: MutableLiveData<Array<PageViewer>> = stateHandle.getLiveData("rootViewers", Page.DEFAULT_VIEWERS_IDS)
    private val subViewersLive: MutableLiveData<Array<PageViewer>> = stateHandle.getLiveData("subViewers", Page.DEFAULT_VIEWERS_IDS)
    private val urlLive: MutableLiveData<String> = stateHandle.getLiveData("url")
    private val welcomeTypeLive: MutableLiveData<WelcomePageType> = stateHandle.getLiveData("welcomeType", WelcomePageType.DASHBOARD)

    private val stateLive: MutableLiveData<Boolean> = stateHandle.getLiveData("state", false)
    private val eventNameLive: MutableLiveData<String> = stateHandle.getLiveData("eventName")

    /**
     * Not stored in the state handle, so a new instance of this ViewModel starts unsynced again.
     */
    private var isSynced = false

    init {
        // The observers write only when a working page exists. Each setter call reaches them right
        // away, so the working copy must be assigned before the fields are set.
        nameLive.observeForever { pageLive.value?.name = it }
        // The page keeps its own copy of the array, so it never shares the array held by the
        // LiveData.
        rootViewersLive.observeForever { pageLive.value?.rootViewers = it.copyOf() }
        subViewersLive.observeForever { pageLive.value?.subViewers = it.copyOf() }
        welcomeTypeLive.observeForever { pageLive.value?.welcomePageType = it }
        urlLive.observeForever { pageLive.value?.url = it }
        // With no analytics on the page, turning the switch on creates
        // `InteractionAnalytics(true)`. Turning it off leaves analytics null, because the safe
        // call below then does nothing.
        stateLive.observeForever {
            val analytics = pageLive.value?.analytics
            if (analytics == null) {
                if (it) {
                    val nonNullCopy = pageLive.value ?: return@observeForever
                    nonNullCopy.analytics = WidgetAnalytics.InteractionAnalytics(true)
                    return@observeForever
                }
            }
            pageLive.value?.analytics?.enabled = it
        }
        eventNameLive.observeForever {
            val analytics = pageLive.value?.analytics
            analytics?.title = it
        }
        // Listens only for `DELETE_PAGE` responses; a successful one marks the page so `editPage`
        // sends nothing afterwards.
        service?.register(this, shortArrayOf(Action.DELETE_PAGE)) { response ->
            if (response.isSuccess) {
                isSynced = true
            }
        }
    }

    val stateLiveData: MutableLiveData<Boolean>
        get() = stateLive

    val eventNameLiveData: MutableLiveData<String>
        get() = eventNameLive

    val nameLiveData: MutableLiveData<String>
        get() = nameLive

    val pageLiveData: LiveData<Page>
        get() = pageLive

    val rootViewersLiveData: MutableLiveData<Array<PageViewer>>
        get() = rootViewersLive

    val subViewersLiveData: MutableLiveData<Array<PageViewer>>
        get() = subViewersLive

    val pageTypeLiveData: MutableLiveData<PageType>
        get() = pageTypeLive

    val urlLiveData: MutableLiveData<String>
        get() = urlLive

    val welcomeTypeLiveData: MutableLiveData<WelcomePageType>
        get() = welcomeTypeLive

    /**
     * Loads passed [page] and [pageType].
     */
    fun loadPage(page: Page, pageType: PageType, templateId: Long) {
        // The original is stored as passed, and the working page is a new `Page` built from it.
        // The fields below then write into that copy.
        originalPageLive.value = page
        pageLive.value = Page(page)

        templateIdLive.value = templateId

        nameLive.value = page.name

        // A page without analytics shows the switch off and an empty event name.
        stateLive.value = page.analytics?.enabled ?: false
        eventNameLive.value = page.analytics?.title ?: ""

        when (pageType) {
            PageType.WIDGET -> {
                // For WIDGET pages the copy's viewers are set back to defaults and its url to
                // empty through the observers, whatever the loaded page held.
                rootViewersLive.value = Page.DEFAULT_VIEWERS_IDS
                subViewersLive.value = Page.DEFAULT_VIEWERS_IDS
                urlLive.value = ""
                welcomeTypeLive.value = WelcomePageType.DASHBOARD
            }
            PageType.DEVICE_INFO_TAB -> {
                rootViewersLive.value = page.rootViewers.copyOf()
                subViewersLive.value = page.subViewers.copyOf()
                urlLive.value = ""
                welcomeTypeLive.value = WelcomePageType.DASHBOARD
            }
            PageType.WELCOME -> {
                rootViewersLive.value = Page.DEFAULT_VIEWERS_IDS
                subViewersLive.value = Page.DEFAULT_VIEWERS_IDS
                urlLive.value = page.url ?: ""
                welcomeTypeLive.value = page.welcomePageType ?: WelcomePageType.DASHBOARD
            }
        }

        pageTypeLive.value = pageType
    }

    /**
     * Setups new page for the given [pageType].
     */
    fun resetNewPage(pageType: PageType, templateId: Long) {
        // Both pages are set before the fields, so the field observers write into the fresh
        // working page.
        originalPageLive.value = Page()
        pageLive.value = Page()

        templateIdLive.value = templateId

        nameLive.value = ""

        rootViewersLive.value = Page.DEFAULT_VIEWERS_IDS
        subViewersLive.value = Page.DEFAULT_VIEWERS_IDS
        urlLive.value = ""
        welcomeTypeLive.value = WelcomePageType.DASHBOARD

        stateLive.value = false
        eventNameLive.value = ""

        pageTypeLive.value = pageType
    }

    fun createPage() {
        // A missing type falls back to WIDGET and a missing template id to 0.
        val pageType = pageTypeLive.value ?: PageType.WIDGET
        // The working page is normally set by `loadPage` or `resetNewPage`. Without one, a page
        // with id 0 is built from the current field values for the chosen type.
        val page = pageLive.value
            ?: when (pageType) {
                PageType.WIDGET -> Page(0, nameLive.value)
                PageType.DEVICE_INFO_TAB -> Page(
                    0,
                    nameLive.value,
                    rootViewersLive.value ?: emptyArray(),
                    subViewersLive.value ?: emptyArray())
                PageType.WELCOME -> Page(
                    0,
                    nameLive.value,
                    welcomeTypeLive.value ?: WelcomePageType.DASHBOARD,
                    urlLive.value)
            }
        service?.send(CreatePageAction(templateIdLive.value ?: 0, pageType, page))
    }

    fun deletePage() {
        // Nothing is sent until a page has been loaded or reset.
        val original = originalPageLive.value ?: return
        service?.send(DeletePageAction(templateIdLive.value ?: 0, pageTypeLive.value
            ?: PageType.WIDGET, original.id))
    }

    fun editPage() {
        // Once a delete has succeeded, edits are dropped.
        if (isSynced) return

        val originalPage = originalPageLive.value ?: return
        val page = pageLive.value ?: return

        // Sends only when the working copy no longer equals the original; an unchanged page sends
        // no action.
        if (page != originalPage) {
            val pageType = pageTypeLive.value ?: PageType.WIDGET
            service?.send(EditPageAction(templateIdLive.value ?: 0, pageType, page))
        }
    }

    fun setAllRootViewers(enabled: Boolean) {
        // Each assignment reaches the observer, which copies the array into the working page.
        rootViewersLive.value = if (enabled) PageViewer.ALL else emptyArray()
    }

    fun toggleRootViewer(viewer: PageViewer, enabled: Boolean) {
        // Adds the viewer only if absent and removes it only if present. For example, with [A, B],
        // `toggle(B, false)` gives [A], while `toggle(A, true)` changes nothing and sends no
        // update.
        val viewers = rootViewersLive.value ?: emptyArray<PageViewer>()
        val has = viewers.contains(viewer)
        if (!enabled && has) {
            @Suppress("UNCHECKED_CAST")
            rootViewersLive.value = viewers.filter { it != viewer }.toTypedArray()
        } else if (enabled && !has) {
            rootViewersLive.value = viewers + viewer
        }
    }

    fun setAllSubViewers(enabled: Boolean) {
        // Same behaviour as `setAllRootViewers`, applied to the sub-page viewers.
        subViewersLive.value = if (enabled) PageViewer.ALL else emptyArray()
    }

    fun toggleSubViewer(viewer: PageViewer, enabled: Boolean) {
        // Mirrors `toggleRootViewer` for the sub-page viewers.
        val viewers = subViewersLive.value ?: emptyArray<PageViewer>()
        val has = viewers.contains(viewer)
        if (!enabled && has) {
            @Suppress("UNCHECKED_CAST")
            subViewersLive.value = viewers.filter { it != viewer }.toTypedArray()
        } else if (enabled && !has) {
            subViewersLive.value = viewers + viewer
        }
    }

    override fun onCleared() {
        super.onCleared()
        // After this the service is null, so any later create, edit or delete call sends nothing.
        service?.unregister(this)
        service = null
    }

    companion object

}
