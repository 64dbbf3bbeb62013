package com.jalnenix.chelsea.screen.settings

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import com.chelseafc.the5thstand.R
import com.jalnenix.chelsea.Start
import com.jalnenix.chelsea.localization.language.AppLanguageSettings
import com.jalnenix.chelsea.screen.feedback.FeedbackScreenActivity
import com.jalnenix.chelsea.screen.follow.FollowScreenFragment
import com.jalnenix.chelsea.screen.joinus.JoinUsScreenFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.util.Locale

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

    /** J19: a fan who confirms deleting their profile twice is deleted at the server, then logged out. */
    @Test
    @Config(qualifiers = "h1600dp")
    fun fanDeletesTheirProfile() {
        val start = Start().logIn("deleter@example.com", "Dee").launch("cfcapp://accountInfo/settings")
        start.click(start.app.getString(R.string.delete_profile_dialog_action))
        for (button in listOf(DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE)) {
            val dialog = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().lastOrNull { it.isShowing }
            assertTrue(start.text(), dialog != null)
            dialog!!.getButton(button).performClick()
            start.settle()
        }
        val deleted = start.text()
        assertTrue(deleted, deleted.contains(start.app.getString(R.string.settings_login_register)))
        start.stop()
    }

    /** J19: another language, once confirmed, is saved and the app starts again through the launcher to home. */
    @Test
    fun languageChangeRestartsTheApp() {
        val start = Start().launch("cfcapp://accountInfo/settings")
        try {
            start.click("English").click("français")
            val dialog = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().lastOrNull { it.isShowing }
            assertTrue(start.text(), dialog != null)
            dialog!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            start.settle(8000)
            assertEquals("fr", AppLanguageSettings.instance.getLocale(start.app).language)
            assertTrue(start.screen is FollowScreenFragment)
        } finally {
            Locale.setDefault(Locale.US)
            start.stop()
        }
    }
}
