/*
 * Handles the shell activity's lifecycle callbacks, item actions and tile selection. create must
 * run before start and selectTile, because it builds the ReviewRequester that both use.
 * handleAction opens a side panel for a tapped tile, group or client and reports whether it
 * handled the item. selectTile looks up the tile in the dashboard repository and opens the welcome
 * page of its template, either as a web view or as a welcome dashboard.
 */
package app.di

import android.os.Bundle
import app.client.state.ClientItem
import app.clients.ui.ClientDetailsFragment
import app.review.ReviewRequester
import cc.zenbefen.shell.ActionHandler
import app.store.StoreReviewSource
import app.tiles.DialogComponent
import app.ui.layout.getDashboardRepository
import cc.zenbefen.core.activity.WebViewActivity
import cc.zenbefen.pages.activity.WelcomePageDashboardActivity
import cc.zenbefen.shell.activity.ShellActivity
import com.zenbefen.android.model.core.enums.WelcomePageType
import com.zenbefen.android.model.core.widget.weltera.Group
import com.zenbefen.android.model.core.widget.weltera.Tile
import ui.GroupDetailsFragment

class ShellActivityListener : ActionHandler {
    private lateinit var reviewHelper: ReviewRequester

    /**
     * The requester is created here, so start and selectTile must not run before
     * create, or the lateinit access throws.
     */
    override fun create(activity: ShellActivity, savedInstanceState: Bundle?) {
        // A new requester, backed by a StoreReviewSource, is made each time the activity is
        // created.
        reviewHelper = ReviewRequester(StoreReviewSource())
        reviewHelper.onActivityCreated(activity)
    }

    override fun start(activity: ShellActivity) {
        // The base start runs before the requester hears of the start.
        super.start(activity)
        reviewHelper.onActivityStarted(activity)
    }

    /**
     * Returns true only for Tile, Group and ClientItem; anything else returns false, so the caller
     * can handle it elsewhere.
     */
    override fun handleAction(activity: ShellActivity, any: Any): Boolean {
        when (any) {
            is Tile -> {
                activity.openSidePanelFragment(
                    DialogComponent.newInstance(any.deviceId),
                    "tile_" + any.deviceId
                )
                return true
            }

            is Group -> {
                activity.openSidePanelFragment(
                    GroupDetailsFragment.newInstance(any.id),
                    "group_" + any.id
                )
                return true
            }

            is ClientItem -> {
                activity.openSidePanelFragment(
                    ClientDetailsFragment.newInstance(any.client),
                    "client_" + any.client.clientUserId
                )
                return true
            }

            else -> return false
        }
    }

    override fun selectTile(activity: ShellActivity, position: Int) {
        // The requester is told the activity paused on every tile selection, even when no welcome
        // page opens.
        reviewHelper.onActivityPaused(activity)

        val obnoRen = activity.getDashboardRepository().getTile(position)
        // An unknown position gives a null tile, and then nothing opens.
        if (obnoRen != null) {
            val tiles = activity.getDashboardRepository().tiles
            // A null tiles collection or an unknown template id gives a null welcome page, and
            // nothing opens either.
            val template = tiles?.getTemplateById(obnoRen.templateId)
            val welcomePage = template?.welcomePage
            if (welcomePage != null) {
                // WEB_PAGE opens the page's url in WebViewActivity with its name; every other type
                // opens WelcomePageDashboardActivity for this tile position and page id.
                if (welcomePage.welcomePageType == WelcomePageType.WEB_PAGE) {
                    WebViewActivity.open(activity, welcomePage.url, welcomePage.name)
                } else {
                    activity.startActivity(
                        WelcomePageDashboardActivity.createIntent(
                            activity,
                            position,
                            welcomePage.id
                        )
                    )
                }
            }
        }
    }
}
