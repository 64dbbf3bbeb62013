/*
 * Runs audio commentary playback as a bound Android service, driven by in-process local broadcasts
 * that its receiver maps onto play, pause, stop, seek, media-setup and state-query handling. The
 * playable object is the swappable `player` field: it starts as a `DummyMediaPlayer` until a bound
 * client, via the binder's `service` reference, installs a real player. The receiver and the
 * `localBroadcastManager` it relies on exist only between `onCreate` and `onDestroy`. State
 * changes go back out as local broadcasts carrying state, position, duration and media info.
 */
package com.jalnenix.chelsea.audio

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.IBinder
import android.widget.RemoteViews

import androidx.core.app.NotificationCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.chelseafc.the5thstand.R
import com.jalnenix.common.audio.AudioPlayer
import com.jalnenix.common.audio.AudioServiceState
import com.jalnenix.common.audio.BaseAudioService

import io.swagger.client.model.VideoInfo

import timber.log.Timber

/**
 * Use this service to show notification, play and stop mediaPlayer for audio commenting.
 */
class AudioCommentaryPlayerService : BaseAudioService(), AudioCommentaryPlayerListener {

    private val binder = AudioCommentaryServiceBinder()

    private lateinit var localBroadcastManager: LocalBroadcastManager

    /**
     * Maps each local action onto service handling; actions are only received while the receiver
     * registered in onCreate is active.
     */
    private val eventsReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action) {
                "ACTION_SET_MEDIA" -> processSetMediaRequest(intent)
                "ACTION_PLAY" -> processPlayRequest()
                "ACTION_PAUSE" -> pause()
                "ACTION_STOP" -> fullStop()
                "ACTION_SEEK" -> {
                    // A missing position defaults to 0, so a seek without the extra rewinds to the
                    // start.
                    val position = intent.getIntExtra("EXTRA_SEEK_POSITION", 0)
                    mediaPlayer.seekTo(position)
                }
                "ACTION_CHECK_STATE" -> sendPlayerStateChangedIntent(state)
            }
        }
    }

    /**
     * Swapped in from outside through the binder; since getMediaPlayer reads this field on each
     * call, replacing it redirects all later playback calls to the new player.
     */
    var player: AudioPlayer = DummyMediaPlayer()
    override fun getMediaPlayer(): AudioPlayer = player

    override fun getNotificationBuilder(): NotificationCompat.Builder {
            val notificationBuilder = super.getNotificationBuilder()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                // Sound is cleared so repeated notification updates for playback stay silent.
                val channel = NotificationChannel("AUDIO CHANNEL", getString(R.string.audio_commentary), NotificationManager.IMPORTANCE_DEFAULT).apply {
                    setSound(null, null)
                }
                val channelId = "AUDIO CHANNEL"
                // Android treats creating a channel whose id already exists as an update of its
                // name and description only, so repeating this on every build does not reset user
                // settings.
                notificationManager.createNotificationChannel(channel)
                notificationBuilder.setChannelId(channelId)

                // Remove the channel left over under the old id
                for (i in notificationManager.notificationChannels) {
                    // The old id differs from the current one only by an underscore instead of a
                    // space, so this never deletes the channel just created.
                    if (i.id == "AUDIO_CHANNEL") {
                        notificationManager.deleteNotificationChannel("AUDIO_CHANNEL")
                    }
                }
            }
            return notificationBuilder
        }

    override fun onBind(intent: Intent?): IBinder? {
        return binder
    }

    override fun onCreate() {
        super.onCreate()
        localBroadcastManager = LocalBroadcastManager.getInstance(this)
        val intentFilter = IntentFilter().apply {
            addAction("ACTION_SET_MEDIA")
            addAction("ACTION_PLAY")
            addAction("ACTION_PAUSE")
            addAction("ACTION_STOP")
            addAction("ACTION_SEEK")
            addAction("ACTION_CHECK_STATE")
        }
        // Must run before any broadcast is sent, because sendPlayerStateChangedIntent uses the
        // lateinit manager and would throw before onCreate.
        localBroadcastManager.registerReceiver(eventsReceiver, intentFilter)
    }

    override fun onDestroy() {
        // Unregistered before the base teardown so no action arrives while the base service is
        // being destroyed.
        localBroadcastManager.unregisterReceiver(eventsReceiver)
        super.onDestroy()
    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        super.onTaskRemoved(rootIntent)
        // Stops the service when the user swipes the app's task away, ending playback with it.
        stopSelf()
    }

    override fun processSetMediaRequest(intent: Intent) {
        (player as? AudioCommentaryPlayer)?.apply {
            intent.extras?.getBoolean("EXTRAS_IS_AUDIO_COMMENTING")
            intent.extras?.getBundle("EXTRAS_ANALYTICS")?.apply {
                val keys = keySet()
                val mapAnalytics = mutableMapOf<String, String>()
                // Only String values are kept, because Bundle.getString returns null for other
                // value types; for example {"cfcData.match.id" -> "123"} becomes one map entry.
                keys.forEach { key -> getString(key)?.also { value -> mapAnalytics[key] = value } }
                analyticsMap = mapAnalytics
            }
            intent.extras?.getBundle("EXTRAS_MEDIA_ANALYTICS")?.apply {
                val keys = keySet()
                val mapAnalytics = mutableMapOf<String, String>()
                keys.forEach { key -> getString(key)?.also { value -> mapAnalytics[key] = value } }
                mediaAnalyticsMap = mapAnalytics
            }
            intent.extras?.getParcelable<VideoInfo>("EXTRAS_MEDIA_ITEM")?.also { mediaItem -> item = mediaItem }
        }
        // Runs after the player has its analytics and item, so base setup already sees them.
        super.processSetMediaRequest(intent)
    }

    override fun onPlaying(player: AudioPlayer) {
        // Broadcasts only on the transition into PLAYING, so repeated playing callbacks do not
        // flood listeners.
        if (state != AudioServiceState.PLAYING) {
            state = AudioServiceState.PLAYING
            sendPlayerStateChangedIntent(state)
        }
    }

    override fun getNotificationView(): RemoteViews? {
        return try {
            super.getNotificationView()
        } catch (e: NullPointerException) {
            Timber.e(e, "getNotificationView() failed.")
            null
        }
    }

    override fun getTapAction(): PendingIntent? {
        return try {
            // Reads the PendingIntent that the manager's playCommentary stores under this key; a
            // null pointer here means the notification gets no tap action.
            mediaInfo.getParcelable("EXTRA_CONTENT_INTENT")
        } catch (e: NullPointerException) {
            Timber.e(e, "getTapAction() failed.")
            null
        }
    }

    override fun onStopPlaybackNotification(removeNotification: Boolean) {
        try {
            super.onStopPlaybackNotification(removeNotification)
        } catch (e: NullPointerException) {
            Timber.e(e, "onStopPlaybackNotification(%b) failed.", removeNotification)
        }
    }

    override fun sendPlayerStateChangedIntent(state: AudioServiceState) {
        val intent = Intent(BaseAudioService.STATE_CHANGED_ACTION).apply {
            // The state enum is sent by its name string.
            putExtra("EXTRA_STATE", state.name)
            // Position and duration are read through the binder, the same way bound clients read
            // them.
            putExtra("EXTRA_POSITION", binder.position)
            putExtra("EXTRA_DURATION", binder.duration)
            putExtra("EXTRA_MEDIA_INFO", binder.service.mediaInfo)
        }
        localBroadcastManager.sendBroadcast(intent)
    }

    inner class AudioCommentaryServiceBinder : LocalBinder() {
        /**
         * Exposes the service instance itself, which the manager's connection callback uses to
         * replace the player.
         */
        val service: AudioCommentaryPlayerService get() = this@AudioCommentaryPlayerService
    }

    class AudioCommentaryActionBuilder(context: Context) : BaseAudioServiceManager.BaseActionBuilder(AudioCommentaryPlayerService::class.java, context) {
        override fun sendAction(action: String) {
            // Actions travel as local broadcasts in the same process, so they reach the service
            // only after its onCreate has registered the receiver.
            LocalBroadcastManager.getInstance(context).sendBroadcast(Intent(action))
        }
    }
}
