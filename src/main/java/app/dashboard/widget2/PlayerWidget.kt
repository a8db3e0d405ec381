/*
 * Shows a Player widget: a label plus play, previous and next image buttons, all tinted with the
 * widget color, with the play icon following isOnPlay. All three buttons share one listener.
 * bindWidget gives it the current Player and data stream, attachHandler gives it the event
 * handler, and releaseView clears the player and stream. A click becomes a command string, "play"
 * or "stop" from toggling the play state, or "prev" or "next". That string is sent as a
 * WriteValueAction only when a stream, player and handler are all present and the player is ready
 * for hardware action.
 */
package app.dashboard.widget2

import android.content.Context
import android.view.View
import android.view.View.OnClickListener
import android.widget.ImageView
import android.widget.TextView
import app.widget.adapter.BaseWidgetView
import app.widget.adapter.WidgetEventHandler
import cc.zenbefen.dashboard.DashboardDrawables
import cc.zenbefen.dashboard.DashboardIds
import cc.zenbefen.dashboard.DashboardLayouts
import com.zenbefen.android.model.core.datastream.ValueDataStream
import com.zenbefen.android.model.core.widget.Widget
import com.zenbefen.android.model.core.widget.other.Player
import com.zenbefen.android.model.protocol.action.widget.WriteValueAction

/**
Player widget view.
Capable to play, move to previous, next tracks (if data streams are assigned).
 */
class PlayerWidget : BaseWidgetView(DashboardLayouts.player) {

    /**
     * The view references below are set in initView and cleared in releaseView.
     */
    private var labelView: TextView? = null

    private var playButton: ImageView? = null
    private var prevButton: ImageView? = null
    private var nextButton: ImageView? = null

    /**
     * One listener shared by all three buttons. It tells them apart by view id.
     */
    private val clickListenerHolder: PlayerClickListener by lazy { PlayerClickListener() }

    //---------------------------------------------------------
    // Rendering
    //---------------------------------------------------------

    override fun bindWidget(view: View, widget: Widget) {
        super.bindWidget(view, widget)

        widget as Player

        labelView?.text = widget.label
        if (widget.isOnPlay) {
            playButton?.setImageResource(DashboardDrawables.playerPlaying)
        } else {
            playButton?.setImageResource(DashboardDrawables.playerStopped)
        }
        prevButton?.setColorFilter(widget.color)
        nextButton?.setColorFilter(widget.color)
        playButton?.setColorFilter(widget.color)

        // The listener keeps a reference to this same Player object, so when a play click toggles
        // isOnPlay it changes the bound widget.
        clickListenerHolder.setPlayer(widget, adaptWidgetStream(widget))
    }

    //---------------------------------------------------------
    // Interactive
    //---------------------------------------------------------

    override fun initView(context: Context, view: View, widget: Widget) {
        labelView = view.findViewById(DashboardIds.playerLabel)

        playButton = view.findViewById(DashboardIds.playButton)
        prevButton = view.findViewById(DashboardIds.prevButton)
        nextButton = view.findViewById(DashboardIds.nextButton)

        playButton?.setOnClickListener(clickListenerHolder)
        prevButton?.setOnClickListener(clickListenerHolder)
        nextButton?.setOnClickListener(clickListenerHolder)
    }

    override fun releaseView(view: View) {
        // Clears the player and stream but keeps the handler, so clicks after release send
        // nothing.
        clickListenerHolder.clear()

        playButton!!.setOnClickListener(null)
        playButton = null

        prevButton!!.setOnClickListener(null)
        prevButton = null

        nextButton!!.setOnClickListener(null)
        nextButton = null

        labelView = null
    }

    override fun attachHandler(view: View, handler: WidgetEventHandler?) {
        super.attachHandler(view, handler)
        // The handler may be null. In that case a play click still toggles the state and icon but
        // sends no action.
        clickListenerHolder.setListener(handler)
    }

    /**
     * On player click listener.
     */
    private class PlayerClickListener : OnClickListener {
        private var player: Player? = null
        private var dataStream: ValueDataStream? = null

        private var listener: WidgetEventHandler? = null

        fun clear() {
            player = null
            dataStream = null
        }

        fun setListener(listener: WidgetEventHandler?) {
            this.listener = listener
        }

        fun setPlayer(player: Player, dataStream: ValueDataStream?) {
            this.player = player
            this.dataStream = dataStream
        }

        override fun onClick(view: View) {
            val viewId = view.id
            var valueString: String? = null
            when (viewId) {
                // With no player bound, a play click does nothing. With a player, the state and
                // icon toggle even when no data stream is attached.
                DashboardIds.playButton -> if (player != null) {
                    val newValue = !player!!.isOnPlay
                    player!!.isOnPlay = (newValue)
                    (view as ImageView).setImageResource(if (newValue) DashboardDrawables.playerPlaying else DashboardDrawables.playerStopped)

                    // Example: isOnPlay false gives newValue true, so the icon becomes playing and
                    // "play" is sent.
                    valueString = if (newValue) "play" else "stop"
                }
                DashboardIds.prevButton -> valueString = "prev"
                DashboardIds.nextButton -> valueString = "next"
            }

            // The action is sent only when stream, player, command and handler are all present and
            // the player reports it is ready for hardware action.
            if (dataStream != null) {
                // Local copies of the mutable fields allow the smart-cast null checks that follow.
                val player = player
                val dataStream = dataStream
                if (player != null && player.isReadyForHardwareAction && valueString != null) {
                    val provider = listener
                    if (provider != null && dataStream != null) {
                        val targetId = player.targetId
                        provider.onServerAction(WriteValueAction.obtain(
                                targetId, player, dataStream, valueString
                        ))
                    }
                }
            }
        }

    }
}
