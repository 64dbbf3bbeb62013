package com.jalnenix.chelsea.screen.settings

import com.chelseafc.the5thstand.R
import com.jalnenix.chelsea.Start
import com.jalnenix.chelsea.screen.feedback.FeedbackScreenActivity
import com.jalnenix.chelsea.screen.joinus.JoinUsScreenFragment
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SettingsScreenTest {

    /** J19: the settings route lists, for a signed-out user, the app settings with the current language and the legal pages. */
    @Test
    fun settingsListTheirOptionsForASignedOutUser() {
        val start = Start().launch("cfcapp://accountInfo/settings")
        assertTrue(start.screen is SettingsScreenFragment)
        val text = start.text()
        assertTrue(text.contains(start.app.getString(R.string.settings_login_register)))
        assertTrue(text.contains("English"))
        assertTrue(text.contains(start.app.getString(R.string.settings_option_terms_and_conditions)))
        start.stop()
    }

    /** J17: a signed-out user's log in / register row opens the join-us page with its content. */
    @Test
    fun logInRegisterOpensJoinUs() {
        val start = Start().launch("cfcapp://accountInfo/settings")
        assertTrue(start.click(start.app.getString(R.string.settings_login_register)).screen is JoinUsScreenFragment)
        assertTrue(start.text().contains("Join the club"))
        start.stop()
    }

    /** J20: the feedback row opens the feedback form, which closes once the form is sent. */
    @Test
    fun feedbackFormClosesOnceSent() {
        val start = Start().launch("cfcapp://accountInfo/settings")
        start.click(start.app.getString(R.string.settings_option_feedback))
        assertTrue(start.activity is FeedbackScreenActivity)
        start.click("Send")
        assertTrue(start.activity.isFinishing)
        start.stop()
    }

    /** J19: a logged-in fan's settings hold their profile options; logging out there offers to log in again. */
    @Test
    @Config(qualifiers = "h1600dp")
    fun fanLogsOut() {
        val start = Start().logIn("leaver@example.com", "Lee").launch("cfcapp://accountInfo/settings")
        assertTrue(start.text().contains(start.app.getString(R.string.settings_change_password)))
        val loggedOut = start.click(start.app.getString(R.string.settings_logout)).text()
        assertTrue(loggedOut, loggedOut.contains(start.app.getString(R.string.settings_login_register)))
        start.stop()
    }
}
