/*
 * Puts a play button over the player that is visible only while an ad is paused. The constructor
 * does all the setup. It inflates the button layout into the player view and registers four ad
 * listeners. Ad pause shows the button, and ad play, skip and error hide it. Tapping the button
 * calls f() on the player's a_3 member.
 */
package com.jalnenix.chelsea.view.video

import android.view.View
import android.widget.ImageView
import co.ix.chelsea.screens.common.ext.visible
import com.chelseafc.the5thstand.R
import com.longtailvideo.jwplayer.JWPlayerView
import com.longtailvideo.jwplayer.core.a.b.a
import com.longtailvideo.jwplayer.events.AdErrorEvent
import com.longtailvideo.jwplayer.events.AdPauseEvent
import com.longtailvideo.jwplayer.events.AdPlayEvent
import com.longtailvideo.jwplayer.events.AdSkippedEvent
import com.longtailvideo.jwplayer.events.listeners.AdvertisingEvents.OnAdErrorListener
import com.longtailvideo.jwplayer.events.listeners.AdvertisingEvents.OnAdPauseListener
import com.longtailvideo.jwplayer.events.listeners.AdvertisingEvents.OnAdPlayListener
import com.longtailvideo.jwplayer.events.listeners.AdvertisingEvents.OnAdSkippedListener

class PlayAdButtonHandler(val jwPlayerView: JWPlayerView) {

    init {
        // Passing jwPlayerView as the parent attaches the inflated layout to it, which is why the
        // later findViewById calls on the player find R.id.ad_play.
        View.inflate(jwPlayerView.context, R.layout.part_video_player_ad_play_button, jwPlayerView)
        jwPlayerView.u.a(a.AD_PLAY, object : OnAdPlayListener {
            override fun onAdPlay(event: AdPlayEvent?) {
                // Play, skip and error all hide the button, so it stays up only between an ad
                // pause and the next of these events.
                jwPlayerView.findViewById<ImageView>(R.id.ad_play).visible = false
            }
        })
        jwPlayerView.u.a(a.AD_SKIPPED, object : OnAdSkippedListener {
            override fun onAdSkipped(event: AdSkippedEvent?) {
                jwPlayerView.findViewById<ImageView>(R.id.ad_play).visible = false
            }
        })
        jwPlayerView.u.a(a.AD_ERROR, object : OnAdErrorListener {
            override fun onAdError(event: AdErrorEvent?) {
                jwPlayerView.findViewById<ImageView>(R.id.ad_play).visible = false
            }
        })
        jwPlayerView.u.a(a.AD_PAUSE, object : OnAdPauseListener {
            override fun onAdPause(event: AdPauseEvent?) {
                jwPlayerView.findViewById<ImageView>(R.id.ad_play).visible = true
                // bringToFront moves the button to the end of the player's child order so it draws
                // over its sibling views.
                jwPlayerView.findViewById<ImageView>(R.id.ad_play).bringToFront()
            }
        })
        // The button is looked up once here, after inflation, so the click listener is bound to
        // the same view the ad listeners toggle.
        jwPlayerView.findViewById<ImageView>(R.id.ad_play).setOnClickListener {
            jwPlayerView.a_3.f()
        }
    }
}
