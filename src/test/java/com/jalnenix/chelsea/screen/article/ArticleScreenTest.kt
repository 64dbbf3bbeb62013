package com.jalnenix.chelsea.screen.article

import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.webkit.WebView
import com.chelseafc.the5thstand.R
import com.jalnenix.chelsea.Start
import com.jalnenix.chelsea.screen.web.WebViewScreenFragment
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

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ArticleScreenTest {

    /**
     * An article's downloadable document is handed to the system's download manager, its quiz opens in a
     * browser tab, and its form embed opens the form in the app's web view, where the form's own page loads
     * there and a link to another site opens in a browser tab.
     */
    @Test
    @Config(qualifiers = "h1600dp")
    fun articleEmbedsDownloadAndOpenTheirPages() {
        val server = StandInServer().start()
        val start = Start(server).launch("cfcapp://info-page/news/season-ticket-renewals")
        assertTrue(start.text(), start.text().contains("Renewals open this week."))
        val guide = start.find("Stadium guide")!!
        (guide.parent as View).findViewById<View>(R.id.download_button).performClick()
        val downloads = shadowOf(start.app.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager)
        assertEquals(1, downloads.requestCount)
        assertTrue(shadowOf(downloads.getRequest(0)).uri.toString().endsWith("docs/stadium-guide.pdf"))
        start.click("Take the quiz")
        val tab = start.outside.last()
        assertEquals(Intent.ACTION_VIEW, tab.action)
        assertEquals("https://quiz.club.example/renewals", tab.dataString)
        start.click("Open the renewal form")
        assertTrue(start.screen is WebViewScreenFragment)
        val webView = start.activity.findViewById<WebView>(R.id.web_view)!!
        val client = shadowOf(webView).webViewClient!!
        @Suppress("DEPRECATION")
        assertFalse(client.shouldOverrideUrlLoading(webView, server.url() + "forms/renewal"))
        @Suppress("DEPRECATION")
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://tickets.club.example/renewals"))
        assertEquals("https://tickets.club.example/renewals", start.settle().outside.last().dataString)
        start.stop()
    }
}
