package com.jalnenix.chelsea.analytics

import android.util.Log
import com.facebook.FacebookSdk
import com.facebook.LoggingBehavior
import com.google.firebase.FirebaseApp
import com.jalnenix.chelsea.Start
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowLog
import timber.log.Timber

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AnalyticsTest {

    /**
     * Home's screen view reaches Firebase Analytics as its screen view and Facebook as the app's custom screen
     * view event (both libraries say what they were given in their debug logs).
     */
    @Test
    fun screenViewsReachFirebaseAndFacebook() {
        ShadowLog.setLoggable("FA", Log.VERBOSE)
        FacebookSdk.setIsDebugEnabled(true)
        FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS)
        val start = Start().launch()
        val firebase = { ShadowLog.getLogs().any { it.tag == "FA" && it.msg.startsWith("Logging screen view with name, class: EN>FOLLOW") } }
        val facebook = {
            ShadowLog.getLogs().any {
                it.tag == "FacebookSDK.AppEvents" && it.msg.contains("\"_eventName\":\"custom_screen_view\"") && it.msg.contains(">FOLLOW")
            }
        }
        // Both libraries log on their own workers.
        for (attempt in 1..50) {
            if (firebase() && facebook()) break
            start.settle(200)
        }
        assertTrue(firebase())
        assertTrue(facebook())
        start.stop()
    }

    /** The app's crash tree hands Crashlytics its lines from INFO up, an error line with the signed-in fan's id. */
    @Test
    @LazyApplication(LazyApplication.LazyLoad.ON)
    fun crashTreeLogsToCrashlytics() {
        // Firebase keeps the first app it started in this JVM, with that earlier test's Crashlytics and files; this test's
        // app starts its own, as a fresh process does.
        FirebaseApp.clearInstancesForTest()
        val start = Start().logIn("crash@example.com", "Cora")
        val userId = start.app.applicationComponent.userSettings().userInfo!!.userId
        Timber.d("a debug line")
        Timber.e("an error line")
        var userLog = ""
        // Crashlytics writes on its own worker.
        for (attempt in 1..50) {
            // Crashlytics keeps its session log under the app's files.
            userLog = start.app.filesDir.walk().filter { it.name == "userlog" }.joinToString { it.readText(Charsets.ISO_8859_1) }
            if (userLog.contains("userId=$userId")) break
            Thread.sleep(200)
        }
        assertTrue(userLog, Regex("E/\\w*: an error line\\s+userId=$userId").containsMatchIn(userLog))
        assertFalse(userLog.contains("a debug line"))
        start.stop()
    }
}
