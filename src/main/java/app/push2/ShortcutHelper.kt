/*
 * Publishes dynamic launcher shortcuts for tiles, with ids of the form orgId_tileId. Each shortcut
 * relaunches MainActivity with ACTION_OPEN_TILE and the organization and entity ids as extras. On
 * arrival, handleOpenTileIntent switches to the shortcut's organization. The LOGIN and GET_TILES
 * response listeners then look up the tile and open it. The intent action is the shared state
 * marking a pending open, and it is cleared to null so the tile is opened once.
 * removeStaleShortcuts deletes shortcuts of the current organization whose tile is gone.
 */
package app.push2

import android.content.Context
import android.content.Intent
import android.graphics.Color
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat
import cc.zenbefen.shell.activity.MainActivity
import cc.zenbefen.shell.activity.ShellActivity
import cc.zenbefen.theme.material.dpToPx
import cc.zenbefen.theme.utils.ZenbefenIcons
import app.theme.ThemeColors
import app.ui.layout.getAccountRepository
import app.ui.layout.getDashboardRepository
import app.util.DrawableColorUtils
import app.util.NumberParser
import com.zenbefen.android.model.core.widget.weltera.Tile
import com.zenbefen.android.model.protocol.Action
import com.zenbefen.android.model.protocol.response.user.LoginResponse
import com.zenbefen.android.model.protocol.response.widget.WelteRaResponse
import id.DefaultColorIds
import id.DefaultResIds
import java.util.Locale

class ShortcutHelper(private val activity: ShellActivity) {

    /**
     * The listeners read activity.intent each time a response arrives, not at construction, so
     * they see whatever intent the activity holds then.
     */
    init {
        // Login response
        activity.addResponseListener(Action.LOGIN) { response ->
            if (activity.intent.action == ACTION_OPEN_TILE) {
                val entityId = activity.intent.getIntExtra(EXTRA_ENTITY_ID, -1)
                // Without an entity id, or when the tile is not found, the login listener leaves
                // the action set, so a later GET_TILES response can still try.
                if (entityId != -1 && response is LoginResponse) {
                    val tiles = response.loginDTO?.welteRa
                    val tile = tiles?.getTileByDeviceId(entityId)
                    if (tile != null) {
                        activity.handleUrlAction(tile)
                        activity.intent.action = null
                    }
                }
            }
        }
        // Device tiles response
        activity.addResponseListener(Action.GET_TILES) { response ->
            if (activity.intent.action == ACTION_OPEN_TILE) {
                val entityId = activity.intent.getIntExtra(EXTRA_ENTITY_ID, -1)
                // The tiles listener clears the action whether or not the tile is found, so a
                // pending open is tried here at most once.
                if (entityId == -1) {
                    activity.intent.action = null
                } else {
                    if (response is WelteRaResponse) {
                        val tiles = response.objectBody
                        val tile = tiles?.getTileByDeviceId(entityId)
                        if (tile != null) {
                            activity.handleUrlAction(tile)
                        }
                    }
                    activity.intent.action = null
                }
            }
        }
    }

    private fun buildOpenTileIntent(tileId: Int, orgId: Int): Intent {
        return Intent(activity.baseContext, MainActivity::class.java).apply {
            action = ACTION_OPEN_TILE
            putExtra(EXTRA_ORG_ID, orgId)
            putExtra(EXTRA_ENTITY_ID, tileId)
            // NEW_TASK with CLEAR_TASK starts MainActivity in a fresh task and finishes any
            // activities already in it.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        }
    }

    private fun createShortcutIcon(tile: Tile): IconCompat? {
        val iconSpec = ZenbefenIcons.IconSpec.parse(tile.iconName)
        val iconColor = ThemeColors.resolveColorOr(
            activity.baseContext,
            DefaultColorIds.iconTintColor,
            Color.BLACK,
        )
        val resolved = ZenbefenIcons.resolveTintedDrawable(activity.baseContext, iconSpec, iconColor)
        if (resolved != null) {
            // A drawable without an intrinsic size takes its bitmap size from these bounds (48dp).
            resolved.setBounds(0, 0, 48.dpToPx(), 48.dpToPx())
            val bitmap = DrawableColorUtils.toBitmap(resolved)
            if (bitmap != null) {
                return IconCompat.createWithBitmap(bitmap)
            }
        }
        // Returns null when the icon cannot be resolved or turned into a bitmap.
        return null
    }

    private fun shortcutId(tileId: Int, orgId: Int): String {
        // Locale.ENGLISH keeps the digits ASCII on every device. For example, organization 7 and
        // tile 42 give "7_42", the format removeStaleShortcuts splits on.
        return String.format(Locale.ENGLISH, "%d_%d", orgId, tileId)
    }

    private fun buildShortcut(id: String, tile: Tile): ShortcutInfoCompat.Builder {
        return ShortcutInfoCompat.Builder(activity.baseContext, id)
            .setIntent(buildOpenTileIntent(tile.deviceId, activity.getAccountRepository().getOrganizationId()))
            .setShortLabel(tile.deviceName)
            .setLongLabel(activity.baseContext.getString(DefaultResIds.longLabelFormat, tile.deviceName))
            .addCapabilityBinding(
                "actions.intent.OPEN_APP_FEATURE",
                "feature",
                listOf(tile.deviceName),
            )
            .setIcon(createShortcutIcon(tile))
    }

    fun addShortcut(tile: Tile) {
        // Tiles without a name are skipped, since both labels and the capability binding are built
        // from it.
        if (tile.deviceName.isNullOrEmpty()) {
            return
        }
        val shortcutId = shortcutId(tile.deviceId, activity.getAccountRepository().getOrganizationId())
        // Pushing an id that already exists updates that shortcut, so re-adding a tile in the same
        // organization does not duplicate it.
        ShortcutManagerCompat.pushDynamicShortcut(
            activity.baseContext,
            buildShortcut(shortcutId, tile).build(),
        )
    }

    fun handleOpenTileIntent(intent: Intent, changeOrgId: (orgId: Int) -> Unit) {
        // Only the organization is switched here. The action stays set so the response listeners
        // can open the tile once data arrives.
        if (intent.action == ACTION_OPEN_TILE) {
            if (intent.getIntExtra(EXTRA_ENTITY_ID, -1) == -1) {
                intent.action = null
                return
            }
            // A missing organization extra passes -1 to changeOrgId.
            val orgId = intent.getIntExtra(EXTRA_ORG_ID, -1)
            changeOrgId(orgId)
        }
    }

    companion object {

        private const val ACTION_OPEN_TILE = "cc.zenbefen.ACTION_OPEN_TILE"
        private const val EXTRA_ORG_ID = "orgId"
        private const val EXTRA_ENTITY_ID = "entityId"

        /**
         * Lets shortcuts be cleared from any context without a helper instance.
         */
        fun removeAllShortcuts(context: Context) {
            ShortcutManagerCompat.removeAllDynamicShortcuts(context)
        }
    }

    fun removeAllShortcuts() {
        ShortcutManagerCompat.removeAllDynamicShortcuts(activity.baseContext)
    }

    fun removeStaleShortcuts() {
        // While the dashboard tiles are still null, nothing is removed, so shortcuts are not
        // dropped before the tiles are known.
        if (activity.getDashboardRepository().tiles == null) {
            return
        }
        // Shortcuts of other organizations never match this prefix and are left alone.
        val prefix = "${activity.getAccountRepository().getOrganizationId()}_"
        val shortcutIds: MutableList<String> = mutableListOf()
        ShortcutManagerCompat.getDynamicShortcuts(activity.baseContext).forEach { shortcutInfo ->
            if (shortcutInfo.id.startsWith(prefix)) {
                val tileId = NumberParser.parseIntOrMinusOne(shortcutInfo.id.substring(prefix.length))
                // A suffix parsed as -1 is kept rather than removed.
                if (tileId != -1) {
                    if (activity.getDashboardRepository().getTile(tileId) == null) {
                        shortcutIds.add(shortcutInfo.id)
                    }
                }
            }
        }
        // Removal is called only when at least one stale id was found.
        if (shortcutIds.isNotEmpty()) {
            ShortcutManagerCompat.removeDynamicShortcuts(activity.baseContext, shortcutIds)
        }
    }
}
