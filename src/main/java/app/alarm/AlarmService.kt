/*
 * Plays a looping alarm sound from a foreground service that shows a notification built from a
 * push message, and stops it on request. Callers build start and stop intents through the
 * companion helpers, and onStartCommand dispatches on the intent action. A start request posts the
 * notification, raises the alarm stream to its maximum and starts playback. The alarm stream
 * volume read in onCreate is put back in onDestroy.
 */
package app.alarm

import android.content.Context
import android.content.Intent
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.MediaPlayer
import android.media.RingtoneManager
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import app.push.PushNotifier
import app.util.getIntentParcelable
import com.zenbefen.android.UiPreferences
import com.zenbefen.android.model.additional.PushMessage
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class AlarmService : BaseHiltService() {
    override fun onBind(intent: Intent?): IBinder? = null

    @Inject
    lateinit var notificationSender: PushNotifier

    /**
     * The one active player, or null when nothing is playing. playAlarm sets it, and stopPlayer
     * clears it.
     */
    private var player: MediaPlayer? = null

    /**
     * Alarm stream volume captured when the service is created, so that the maximum set by
     * playAlarm can be undone on destroy.
     */
    private var previousVolume: Int = 0

    override fun onCreate() {
        super.onCreate()
        val audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        //save current volume
        previousVolume = audioManager.getStreamVolume(AudioManager.STREAM_ALARM)
    }

    override fun onDestroy() {
        super.onDestroy()
        val audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        //restore previous volume
        audioManager.setStreamVolume(AudioManager.STREAM_ALARM, previousVolume, 0)
        stopPlayer()
    }

    /**
     * Every branch returns START_NOT_STICKY, so the system does not recreate the service after
     * killing it. A null intent or an unknown action stops the service at once.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        when (intent?.action) {
            ACTION_START_ALARM -> {
                val message =
                    intent.getIntentParcelable(EXTRA_MESSAGE, PushMessage::class.java)
                if (message == null) {
                    //not expected
                    stopService()
                    return START_NOT_STICKY
                }

                // Chooses a non-zero notification id, which startForeground requires. For example,
                // deviceId 5 gives 5. deviceId 0 with automationId 7 gives 7. If both are 0 and
                // orgId is 0, the result is 1.
                val id = when {
                    message.deviceId > 0 -> message.deviceId
                    message.automationId > 0 -> message.automationId
                    else -> message.orgId.coerceAtLeast(1)
                }
                val notification = notificationSender.buildNotification(this, message, true)
                    .setCategory(NotificationCompat.CATEGORY_ALARM).setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setOngoing(true).build()
                // Puts the service in the foreground before sound starts, so the ongoing alarm
                // notification is visible while it plays.
                startForeground(id, notification)
                playAlarm()
                return START_NOT_STICKY
            }

            // Releases the player before stopping, so the sound ends even before onDestroy runs.
            ACTION_STOP_ALARM -> {
                stopPlayer()
                stopService()
                return START_NOT_STICKY
            }

            else -> {
                stopService()
                return START_NOT_STICKY
            }
        }
    }

    private fun playAlarm() {
        // Releases any player from an earlier start, so repeated start requests replace the sound
        // instead of layering a second one.
        stopPlayer()
        val audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        //Max device sound
        val alarmVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM)
        audioManager.setStreamVolume(AudioManager.STREAM_ALARM, alarmVolume, 0)
        val mediaPlayer = MediaPlayer()
        val sound = UiPreferences.getAlarmSound()
        try {
            // Only sound preferences that point into the app assets are played from the assets. A
            // null value, or any other value, uses the system default alarm ringtone.
            if (sound == null || !sound.startsWith("file:///android_asset/")) {
                mediaPlayer.setDataSource(baseContext, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM))
            } else {
                val assetSoundPath = sound.substring("file:///android_asset/".length)
                val assetFileDescriptor = assets.openFd(assetSoundPath)
                // The overload taking an AssetFileDescriptor exists from API 24. Older versions
                // need the offset and length of the asset inside the package file.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    mediaPlayer.setDataSource(assetFileDescriptor)
                } else {
                    mediaPlayer.setDataSource(
                        assetFileDescriptor.fileDescriptor,
                        assetFileDescriptor.startOffset,
                        assetFileDescriptor.length
                    )
                }
            }
        } catch (e: Exception) {
            //not expected
            mediaPlayer.release()
            return
        }
        // Routes the sound through the alarm stream, the same stream whose volume was raised
        // above.
        mediaPlayer.setAudioAttributes(
            AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .setUsage(AudioAttributes.USAGE_ALARM).setLegacyStreamType(AudioManager.STREAM_ALARM)
                .build()
        )
        mediaPlayer.setLooping(true)
        mediaPlayer.setOnCompletionListener(::replayAlarm)
        // If preparing fails, the player is released and player stays null, so no sound plays.
        try {
            mediaPlayer.prepare()
        } catch (e: Exception) {
            //not expected
            mediaPlayer.release()
            return
        }
        //alarmVolume fixme value could be not accessable
        mediaPlayer.setVolume(alarmVolume.toFloat(), alarmVolume.toFloat())
        mediaPlayer.start()

        // Stored only after a successful start, so stopPlayer only ever sees a prepared, started
        // player.
        player = mediaPlayer
    }

    private fun replayAlarm(mediaPlayer: MediaPlayer) {
        mediaPlayer.seekTo(0)
        mediaPlayer.start()
    }

    private fun stopService() {
        // On API 24 and later the foreground notification is removed before stopSelf is called.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            @Suppress("DEPRECATION")
            stopForeground(STOP_FOREGROUND_REMOVE)
            stopSelf()
        } else {
            stopSelf()
        }
    }

    /**
     * Null-safe, so it can be called again, as in onDestroy after a stop action, without effect.
     */
    private fun stopPlayer() {
        player?.stop()
        player?.release()
        player = null
    }

    companion object {
        private const val ACTION_START_ALARM = "cc.zenbefen.notifications.ACTION_START_ALARM"

        private const val ACTION_STOP_ALARM = "cc.zenbefen.notifications.ACTION_STOP_ALARM"

        private const val EXTRA_MESSAGE = "message"

        /**
         * The action and extra constants are private, so these helpers are the only way to build
         * intents this service acts on.
         */
        fun createStartIntent(context: Context, pushMessage: PushMessage): Intent {
            val startIntent = Intent(context, AlarmService::class.java)
            startIntent.action = ACTION_START_ALARM
            startIntent.putExtra(EXTRA_MESSAGE, pushMessage)
            return startIntent
        }

        fun createStopIntent(context: Context): Intent {
            val stopIntent = Intent(context, AlarmService::class.java)
            stopIntent.action = ACTION_STOP_ALARM
            return stopIntent
        }
    }
}
