/*
 * Shows a YouTube video full-screen: on a fresh start it adds a VideoPlayerFragment built from the
 * injected configuration's v value, and it keeps the window in sticky immersive mode. The restored
 * flag, set in onCreate before super, decides whether bindViews adds the fragment.
 */
package com.jalnenix.chelsea.screen.video.youtube

import android.os.Bundle
import android.os.PersistableBundle
import android.view.View

import androidx.core.os.bundleOf

import com.chelseafc.the5thstand.R
import com.jalnenix.chelsea.activity.BaseScreenActivity
import com.jalnenix.chelsea.screen.empty.EmptyScreenPresenter

import javax.inject.Inject

class YoutubeFullScreenActivity : BaseScreenActivity<EmptyScreenPresenter>() {

    override val contentLayout: Int = R.layout.screen_youtube

    @Inject
    internal lateinit var configuration: YoutubeFullScreenConfiguration

    private var restored: Boolean = false

    override fun bindViews() {
        super.bindViews()
        // After recreation the fragment manager restores the earlier fragment itself, so adding
        // another would put a second player in the container.
        if (!restored) {
            val fragment = VideoPlayerFragment().also {
                // The bundle carries the configuration's v as the video id plus the key string,
                // which the fragment reads in onViewCreated.
                it.arguments = bundleOf(VideoPlayerFragment.PARAM_ARGUMENTS to VideoFragmentArgs(configuration.v, "YOUR_YOUTUBE_API_KEY"))
            }
            supportFragmentManager.beginTransaction().add(R.id.fragment_container, fragment).commit()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        restored = savedInstanceState != null
        super.onCreate(savedInstanceState)
        hideSystemUI()
    }

    override fun onCreate(savedInstanceState: Bundle?, persistentState: PersistableBundle?) {
        restored = savedInstanceState != null
        super.onCreate(savedInstanceState, persistentState)
        hideSystemUI()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Reapplies the flags whenever the window regains focus, so the bars are hidden again
        // after focus returns.
        if (hasFocus) {
            hideSystemUI()
        }
    }

    private fun hideSystemUI() {
        // Enables sticky immersive mode.
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                // Set the content to appear under the system bars so that the
                // content doesn't resize when the system bars hide and show.
                or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                // Hide the nav bar and status bar
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_FULLSCREEN)
    }
}
