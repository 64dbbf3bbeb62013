package com.jalnenix.chelsea.screen.follow

import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import com.appboy.Appboy
import com.chelseafc.the5thstand.R
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.jalnenix.chelsea.Start
import com.jalnenix.chelsea.put
import com.jalnenix.chelsea.screen.article.ArticleScreenFragment
import com.jalnenix.chelsea.screen.gallery.GalleryScreenActivity
import com.jalnenix.chelsea.screen.matchdaypredictor.MatchDayPredictorScreenFragment
import com.jalnenix.chelsea.screen.swipe.SwipeScreenFragment
import com.jalnenix.chelsea.screen.video.details.VideoDetailsScreenFragment
import com.jalnenix.chelsea.server.StandInServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FollowScreenTest {

    /**
     * Home holds the feed's news cards and the matches slider (last match, upcoming match, table);
     * a news card opens the swipe screen on its article, whose body comes from the page, with one tab for each of the
     * feed's articles; a swipe shows the next one, its title in the swipe's toolbar (and sends its screen view),
     * and its photo gallery opens the gallery activity, where a tap on the photo hides the controls.
     */
    @Test
    fun homeFeedOpensAnArticle() {
        ShadowLog.setLoggable("FA", Log.VERBOSE)
        val start = Start().launch()
        assertTrue(start.screen is FollowScreenFragment)
        assertTrue(start.text().contains("Premier League"))
        start.click("Blues win at home")
        val swipe = start.screen as SwipeScreenFragment
        assertTrue(swipe.childFragmentManager.fragments.any { it is ArticleScreenFragment })
        assertTrue(start.text().contains("The second half turned the game"))
        val toolbar = swipe.requireView().findViewById<Toolbar>(R.id.toolbar)!!
        assertEquals("Blues win at home", toolbar.title.toString())
        val pager = swipe.requireView().findViewById<ViewPager>(R.id.view_pager)!!
        assertEquals(2, pager.adapter!!.count)
        pager.currentItem = 1
        start.settle(2000)
        assertTrue(start.text().contains("Everyone trained this morning"))
        assertEquals("Team news for Saturday", toolbar.title.toString())
        // The swipe sends the page's deferred screen view with its swipe event (Firebase here logs screen views only).
        val swiped = { ShadowLog.getLogs().any { it.tag == "FA" && it.msg.contains("EN>FOLLOW>Team news for Saturday") } }
        for (attempt in 1..50) if (!swiped()) start.settle(200)
        assertTrue(swiped())
        start.activity.findViewById<View>(R.id.image_1)!!.performClick()
        start.settle()
        assertTrue(start.activity is GalleryScreenActivity)
        assertTrue(start.text().contains("Warm-up"))
        // A tap on the photo fades the gallery's controls out.
        start.activity.findViewById<View>(R.id.delegate_gallery_item_image_view)!!.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(0f, start.activity.findViewById<View>(R.id.screen_gallery_controls)!!.alpha)
        start.stop()
    }

    /**
     * The first start after install tells Braze of the first session on home (not of a session start), and
     * The feed's ad card asks the ad library for its banner, which fails here, so the card shows its error state.
     */
    @Test
    @Config(qualifiers = "h1600dp")
    fun firstStartIsTrackedAndTheFeedsAdFails() {
        val start = Start()
        val appboy = Appboy.getInstance(start.app)
        val before = appboy.loggedEvents.size
        start.launch()
        val events = appboy.loggedEvents.drop(before).map { it.name }
        assertTrue(events.toString(), "First Session Start on Follow" in events && "Session Start on Follow" !in events)
        val adView = start.activity.findViewById<View>(R.id.ad_view)!!
        val card = adView.parent as View
        assertTrue(card.findViewById<View>(R.id.loading_error).isShown && !card.findViewById<View>(R.id.progress_bar).isShown)
        assertFalse(adView.isShown)
        start.stop()
    }

    /** Home's matches slider, scrolled to its last card, shows the top of the league table. */
    @Test
    fun matchesSliderShowsTheTable() {
        val start = Start().launch()
        val slider = start.find(start.app.getString(R.string.matches_slider_more_button))!!.parent as View
        slider.findViewById<RecyclerView>(R.id.sub_recycler_view)!!.scrollToPosition(2)
        val table = start.settle().text()
        assertTrue(table, table.contains("Liverpool") && table.contains("36"))
        start.stop()
    }

    /** Home's video swimlane lists its videos, and a video opens its details page. */
    @Test
    @Config(qualifiers = "h3000dp")
    fun homeSwimlaneOpensItsVideo() {
        val start = Start().launch()
        assertTrue(start.text().contains("Latest videos"))
        assertTrue(start.click("Academy goals of the month").screen is VideoDetailsScreenFragment)
        start.stop()
    }

    /** A takeover card on the server shows its match on home, the home side's score first. */
    @Test
    fun takeoverCardShowsItsMatch() {
        val server = StandInServer().start()
        server.put("sport/en/v3/follow.json", """{"cards":[{"type":"TakeoverMatchCard","id":"takeover-9","title":"Matchday",
            "image":{"type":"ImageGeneric","url":"${server.url()}static/images/news-1.png"},"matchId":9,"seasonId":2026}]}""")
        val start = Start(server).launch()
        val row = start.find("Spurs")!!.parent as View
        assertEquals("2", row.findViewById<TextView>(R.id.home_team_score).text.toString())
        start.stop()
    }

    /** A live stream on the server leads home's feed, and pulling home down reloads the feed from the server. */
    @Test
    fun pullingHomeDownReloadsTheFeed() {
        val server = StandInServer().start()
        server.put("sport/en/v3/livestream.json", """[{"type":"LiveStreamCard","id":"ls-1","title":"Live: Blues training",
            "image":{"type":"ImageGeneric","url":"${server.url()}static/images/news-1.png"},"videoId":"v1","channelId":"ch1",
            "requiresRegistration":false,"requiresPayment":false,"castingEnabled":false}]""")
        val start = Start(server).launch()
        server.put("sport/en/v3/follow.json", """{"cards":[{"type":"NewsCard","id":"news-9","title":"Late winner at the Bridge",
            "description":"A header in added time.","contentType":"general","contentPath":"news/late-winner","date":"2026-12-14T18:00:00Z",
            "targetUrl":"cfcapp://article/news/late-winner","image":{"type":"ImageGeneric","url":"${server.url()}static/images/news-1.png"}}]}""")
        assertFalse(start.text().contains("Late winner at the Bridge"))
        // The layout hands a pull to its refresh listener, which the screen set.
        val layout = start.screen!!.requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_to_refresh_layout)!!
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(layout) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        val feed = start.settle().text()
        assertTrue(feed, feed.indexOf("Live: Blues training") in 0 until feed.indexOf("Late winner at the Bridge"))
        assertFalse(feed.contains("Blues win at home") || layout.isRefreshing)
        start.stop()
    }

    /** With the predictions game on, home shows the open game's card, whose rules button opens the game's rules. */
    @Test
    fun predictionsCardOpensTheGamesRules() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf<String, Any>("predictions_game_enable_feature" to true))
        try {
            val start = Start().launch().click("Rules and prizes")
            assertTrue(start.screen is MatchDayPredictorScreenFragment)
            val text = start.text()
            assertTrue(text, text.contains("Predict the score and the stats of the next game"))
            start.stop()
        } finally {
            FirebaseRemoteConfig.getInstance().reset()
        }
    }
}
