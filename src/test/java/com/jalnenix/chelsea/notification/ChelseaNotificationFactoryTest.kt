package com.jalnenix.chelsea.notification

import android.os.Bundle
import com.appboy.Appboy
import com.jalnenix.chelsea.Start
import com.jalnenix.chelsea.screen.follow.FollowScreenFragment
import com.jalnenix.chelsea.screen.matchdaypredictor.PredictionsGameConfiguration
import com.jalnenix.chelsea.screen.video.fullscreen.configuration.LiveStreamVideoConfiguration
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ChelseaNotificationFactoryTest {

    /** A push as the messaging SDK hands it to the app's factory: title, text, and its URI (also a campaign key). */
    private fun push(uri: String, badgeId: String? = null) = Bundle().apply {
        putString("t", "Chelsea")
        putString("a", "Something new")
        putString("uri", uri)
        putString("extra", if (badgeId == null) """{"uri":"$uri"}""" else """{"uri":"$uri","badgeId":"$badgeId"}""")
    }

    /**
     * A badge push that comes while the app is not open is shown as a push to the badge pop-up on the home
     * feed; its tap starts the app there, which (for a fan past the first start) triggers the badge's in-app message.
     */
    @Test
    fun shownPushOpensItsScreen() {
        val start = Start()
        start.app.applicationComponent.userSettings().onBoardingCompleted = true
        val notification = Appboy.getCustomAppboyNotificationFactory().createNotification(null, start.app, push("cfcapp://watch", badgeId = "b1"), null)!!
        notification.contentIntent.send()
        assertTrue(start.settle(8000).screen is FollowScreenFragment)
        assertTrue(Appboy.getInstance(start.app).loggedEvents.any { it.name == "Show IAM" && it.properties!!.contains("b1") })
        start.stop()
    }

    /**
     * In the foreground a badge push becomes an in-app message trigger, a live-stream push is dropped (the stream's
     * module shows), a predictions push is dropped for a fan not invited while the game's flags are off, and with
     * the "all" topic off no push shows at all.
     */
    @Test
    fun pushesAreSuppressedByTheFactorysRules() {
        val start = Start().launch()
        val factory = Appboy.getCustomAppboyNotificationFactory()
        assertNull(factory.createNotification(null, start.app, push("cfcapp://watch", badgeId = "b1"), null))
        assertTrue(Appboy.getInstance(start.app).loggedEvents.any { it.name == "Show IAM" && it.properties!!.contains("b1") })
        assertNull(factory.createNotification(null, start.app, push(LiveStreamVideoConfiguration().uri.toString()), null))
        assertNull(factory.createNotification(null, start.app, push(PredictionsGameConfiguration().uri.toString()), null))
        val news = push("cfcapp://watch")
        assertNotNull(factory.createNotification(null, start.app, news, null))
        (factory as ChelseaNotificationFactory).subscriptionManager.getSubscription(SUBSCRIPTION_ALL).unsubscribe()
        assertNull(factory.createNotification(null, start.app, news, null))
        start.stop()
    }
}
