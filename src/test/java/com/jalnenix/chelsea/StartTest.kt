package com.jalnenix.chelsea

import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chelseafc.the5thstand.R
import com.jalnenix.chelsea.navigation.menu.MenuNavigationActivity
import com.jalnenix.chelsea.screen.follow.FollowScreenFragment
import com.jalnenix.chelsea.screen.launcher.LauncherScreenActivity
import com.jalnenix.chelsea.screen.more.MoreScreenFragment
import com.jalnenix.chelsea.screen.web.WebViewScreenFragment
import com.jalnenix.chelsea.server.StandInServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartTest {

    /**
     * The start, and the README's start command: -Dstart.uri opens that URI from the launcher; the screen is
     * saved as target/start.png and target/start.txt. The app builds its graph at start and the launcher adds the
     * bootstrap's once it is loaded; then the main shell shows home, and its More item the server's menu, without
     * the predictions game while remote config has it off.
     */
    @Test
    fun launcherOpensHomeInTheMainShell() {
        val uri = System.getProperty("start.uri")
        val start = Start()
        assertNull(start.app.bootstrapComponent)
        start.launch(uri).save()
        assertNotNull(start.app.bootstrapComponent)
        if (uri.isNullOrEmpty()) {
            assertEquals(MenuNavigationActivity::class.java, start.activity.javaClass)
            assertTrue(start.screen is FollowScreenFragment)
            assertTrue(start.text().contains("Blues win at home"))
            start.activity.findViewById<View>(R.id.menu_more)!!.performClick()
            start.settle(1000)
            assertTrue(start.screen is MoreScreenFragment)
            assertTrue(start.text().contains("Fixtures and results") && !start.text().contains("Match predictor"))
        }
        start.stop()
    }

    /** A deep link that no screen matches opens the web view in the main shell. */
    @Test
    fun unknownDeepLinkOpensTheWebView() {
        val start = Start().launch("cfcapp://nothing-here")
        assertTrue(start.activity is MenuNavigationActivity)
        assertTrue(start.screen is WebViewScreenFragment)
        start.stop()
    }

    /** A bootstrap that no longer supports this version keeps the app at the launcher behind the update dialog. */
    @Test
    fun forcedUpdateBlocksAtTheLauncher() {
        val server = StandInServer().start()
        val bootstrap = javaClass.classLoader!!.getResource("stand-in-data/bootstrap.multilang.json")!!.readText()
                .replace("{{server}}", server.url())
                .replaceFirst(Regex("\"minimumSupportedVersion\": \"[^\"]*\""), "\"minimumSupportedVersion\": \"99.0.0\"")
        server.put("bootstrap.multilang.json", bootstrap)
        val start = Start(server).launch()
        assertTrue(start.activity is LauncherScreenActivity)
        // The update dialog is found among the showing dialogs, not only the newest.
        assertTrue(start.find(start.app.getString(R.string.update_required_message)) != null)
        start.stop()
    }

    /**
     * A request that fails (here the home feed the server answers can't be read) shows the no-network dialog over
     * the screen, with its message and Retry, which closes it once the server answers again.
     */
    @Test
    fun failedRequestShowsTheNoNetworkDialogUntilRetried() {
        val server = StandInServer().start()
        val start = Start(server).launch()
        assertNull(start.dialog)
        server.put("sport/en/v3/follow.json", "no feed")
        val layout = start.screen!!.requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_to_refresh_layout)!!
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(layout) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        start.settle()
        assertNotNull(start.dialog!!.findViewById<View>(R.id.no_network_retry))
        assertTrue(start.text().contains("Retry"))
        server.put("sport/en/v3/follow.json", javaClass.classLoader!!.getResource("stand-in-data/sport/en/v3/follow.json")!!.readText().replace("{{server}}", server.url()))
        start.click("Retry")
        assertNull(start.dialog)
        start.stop()
    }
}
