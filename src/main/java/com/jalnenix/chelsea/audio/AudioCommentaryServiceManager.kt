/*
 * Starts audio commentary for a fixture and keeps the service's player in step with the current
 * activity. `playCommentary` takes the first playlist URL and packs a set-media start intent with
 * title, team description, a match-centre tap action and two analytics bundles, then tracks a
 * Braze event and starts the service. The connection callback installs an `AudioCommentaryPlayer`
 * on the bound service when one is not already present. The teams recorded by `playCommentary` are
 * passed to every state built afterwards.
 */
package com.jalnenix.chelsea.audio

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Bundle

import co.ix.analytics.braze.BrazeAnalytics
import co.ix.analytics.braze.BrazeEvent
import co.ix.analytics.userengagement.UserEngagementAnalytics
import co.ix.chelsea.auth.gigya.UserSettings

import com.jalnenix.chelsea.debug.DebuggableSettings
import com.jalnenix.chelsea.screen.matchcenter.MatchCenterScreenContract
import com.jalnenix.common.audio.AudioServiceInfo
import com.jalnenix.common.audio.AudioServiceManager
import com.jalnenix.common.audio.BaseAudioService

import com.chelseafc.the5thstand.R

import io.swagger.client.model.Fixture
import io.swagger.client.model.MultilangBootstrap
import io.swagger.client.model.Team
import io.swagger.client.model.VideoInfo

import java.text.SimpleDateFormat
import java.util.Locale
import com.jalnenix.chelsea.model.getPlayerPlaylist
import com.jalnenix.chelsea.model.isChelsea

class AudioCommentaryServiceManager(
        context: Context,
        private val bootstrap: MultilangBootstrap,
        private val brazeAnalytics: BrazeAnalytics,
        private val debuggableSettings: DebuggableSettings,
        private val userEngagementAnalytics: UserEngagementAnalytics,
        private val userSettings: UserSettings
) : BaseAudioServiceManager<AudioCommentaryServiceState, AudioCommentaryPlayerService.AudioCommentaryServiceBinder>(context), AudioCommentaryManager {

    private var teams: Pair<Team, Team>? = null

    /**
     * Throws if the context has already been cleared.
     */
    override fun createActionBuilder(): BaseActionBuilder = AudioCommentaryPlayerService.AudioCommentaryActionBuilder(context!!)

    override fun createServiceConnectionCallback() = object : ServiceConnectionCallback<AudioCommentaryPlayerService.AudioCommentaryServiceBinder> {
        override fun onServiceConnected(info: AudioCommentaryPlayerService.AudioCommentaryServiceBinder) {
            // Nothing is installed when no activity is reachable, leaving the service on its
            // current player.
            activityReference?.get()?.let { activity ->
                with(info.service) {
                    val mediaPlayer = mediaPlayer
                    // An existing commentary player is kept across rebinds, so reconnecting does
                    // not replace the player that is already playing.
                    if (mediaPlayer !is AudioCommentaryPlayer)
                        player = AudioCommentaryPlayer(activity, debuggableSettings, userEngagementAnalytics, brazeAnalytics, userSettings)
                }
            }
        }
    }

    /**
     * Teams stay null until playCommentary has run, so states built before then get null teams.
     */
    override fun createFullState(info: AudioServiceInfo): AudioCommentaryServiceState = AudioCommentaryServiceState(info, teams?.first, teams?.second)

    override fun createFullState(intent: Intent): AudioCommentaryServiceState = AudioCommentaryServiceState(intent, teams?.first, teams?.second)

    override fun playCommentary(fixture: Fixture, mediaInfo: VideoInfo) {
        // Uses the first playlist entry; an empty playlist returns without tracking or starting
        // anything.
        val mediaUrl = mediaInfo.getPlayerPlaylist().map { it.e }.firstOrNull()
        if (mediaUrl != null) {
            val actionBuilder = createActionBuilder()
            // Sent as a service start intent rather than a local broadcast, so it can reach a
            // service that is not yet running and has no receiver registered.
            val intent = BaseAudioService.createActionIntent(actionBuilder.serviceClass, actionBuilder.context, "ACTION_SET_MEDIA").apply {
                putExtra("EXTRA_MEDIA_URL", mediaUrl)
                // The cast selects the CharSequence overload of putExtra instead of the String
                // one.
                putExtra("EXTRA_MEDIA_TITLE", context!!.getString(R.string.audio_commentary) as CharSequence)

                val extras = Bundle().apply {
                    putParcelable("EXTRAS_MEDIA_ITEM", mediaInfo)
                    putBoolean("EXTRAS_IS_AUDIO_COMMENTING", true)
                }
                val description = context!!.getString(R.string.support_team_names_template, fixture.homeTeam.name, fixture.awayTeam.name)
                putExtra("EXTRA_MEDIA_DESCRIPTION", description as CharSequence)
                // Records the pair here, as a side effect of building the intent, for the
                // createFullState calls.
                teams = fixture.homeTeam to fixture.awayTeam

                val matchCenterIntent = Intent(Intent.ACTION_VIEW, MatchCenterScreenContract.Configuration(fixture.id).uri)
                // FLAG_UPDATE_CURRENT reuses a matching existing PendingIntent with its extras
                // replaced by this one's.
                val resultIntent = PendingIntent.getActivity(context!!, 0, matchCenterIntent, PendingIntent.FLAG_UPDATE_CURRENT)
                putExtra("EXTRA_CONTENT_INTENT", resultIntent)

                //Analytics data
                val analyticsBundle = Bundle().apply {
                    putString("cfcData.match.id", fixture.id.toString())
                    // English locale keeps the digits ASCII whatever the device locale, e.g. a
                    // fixture date formats as "2021-05-29".
                    putString("cfcData.match.date", SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(fixture.date))
                    // Reports the side that is not Chelsea; when the home team's id is not
                    // Chelsea's, the home name is used even if neither side is Chelsea.
                    putString("cfcData.match.opponent", if (bootstrap.isChelsea(fixture.homeTeam.id)) fixture.awayTeam.name else fixture.homeTeam.name)
                }
                extras.putBundle("EXTRAS_ANALYTICS", analyticsBundle)

                //Media analytics data
                val mediaAnalyticsBundle = Bundle().apply {
                    putString("EXTRAS_CONTENT_NAME", context!!.getString(R.string.audio_commentary_content_name_format, "Audio commentary", description))
                    putString("EXTRAS_CHANNEL_ID", fixture.liveAudioCommentaryChannelId)
                }
                extras.putBundle("EXTRAS_MEDIA_ANALYTICS", mediaAnalyticsBundle)
                // Added last, after both analytics bundles are inside extras.
                putExtras(extras)
            }

            // Tracked before the service start is requested.
            brazeAnalytics.trackEvent(BrazeEvent.PlaysAudioCommentary)
            context!!.startService(intent)
        }
    }
}
