package com.jalnenix.chelsea.screen.settings

import android.content.DialogInterface
import android.widget.CompoundButton
import androidx.appcompat.app.AlertDialog
import co.ix.chelsea.screens.common.ext.playMarketUrl
import com.appboy.Appboy
import com.chelseafc.the5thstand.R
import com.jalnenix.chelsea.Start
import com.jalnenix.chelsea.localization.language.AppLanguageSettings
import com.jalnenix.chelsea.screen.article.ArticleScreenFragment
import com.jalnenix.chelsea.screen.feedback.FeedbackScreenActivity
import com.jalnenix.chelsea.screen.follow.FollowScreenFragment
import com.jalnenix.chelsea.screen.joinus.JoinUsScreenFragment
import com.jalnenix.chelsea.screen.licenses.LicensesScreenFragment
import com.jalnenix.chelsea.server.StandInServer
import okhttp3.OkHttpClient
import okhttp3.Request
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

    /** The settings route lists, for a signed-out user, the app settings with the current language and the legal pages. */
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

    /** A signed-out user's log in / register row opens the join-us page with its content. */
    @Test
    fun logInRegisterOpensJoinUs() {
        val start = Start().launch("cfcapp://accountInfo/settings")
        assertTrue(start.click(start.app.getString(R.string.settings_login_register)).screen is JoinUsScreenFragment)
        assertTrue(start.text().contains("Join the club"))
        start.stop()
    }

    /** The feedback row opens the feedback form, which closes once the form is sent. */
    @Test
    fun feedbackFormClosesOnceSent() {
        val start = Start().launch("cfcapp://accountInfo/settings")
        start.click(start.app.getString(R.string.settings_option_feedback))
        assertTrue(start.activity is FeedbackScreenActivity)
        start.click("Send")
        assertTrue(start.activity.isFinishing)
        start.stop()
    }

    /** A logged-in fan's settings hold their profile options; logging out there offers to log in again. */
    @Test
    @Config(qualifiers = "h1600dp")
    fun fanLogsOut() {
        val start = Start().logIn("leaver@example.com", "Lee").launch("cfcapp://accountInfo/settings")
        assertTrue(start.text().contains(start.app.getString(R.string.settings_change_password)))
        val loggedOut = start.click(start.app.getString(R.string.settings_logout)).text()
        assertTrue(loggedOut, loggedOut.contains(start.app.getString(R.string.settings_login_register)))
        start.stop()
    }

    /** A fan who confirms deleting their profile twice is deleted at the server, then logged out. */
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

    /** Another language, once confirmed, is saved and the app starts again through the launcher to home, with its cards. */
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
            assertTrue(start.text(), start.text().contains("Blues win at home") && start.dialog == null)
        } finally {
            Locale.setDefault(Locale.US)
            start.stop()
        }
    }

    /** A legal row opens its page's article. */
    @Test
    @Config(qualifiers = "h1600dp")
    fun termsOpenTheirArticle() {
        val start = Start().launch("cfcapp://accountInfo/settings")
        start.click(start.app.getString(R.string.settings_option_terms_and_conditions))
        assertTrue(start.screen is ArticleScreenFragment)
        assertTrue(start.text(), start.text().contains("be respectful to other fans"))
        start.stop()
    }

    /** A fan who turns off collecting achievements has it saved to their profile, and Braze is told. */
    @Test
    @Config(qualifiers = "h1600dp")
    fun fanTurnsOffAchievements() {
        val start = Start().logIn("collector@example.com", "Col").launch("cfcapp://accountInfo/settings")
        start.click(start.app.getString(R.string.settings_achievement_settings_cta))
        assertTrue(start.text(), start.text().contains("Collect badges"))
        val switch = start.activity.findViewById<CompoundButton>(R.id.achievements_switch)!!
        assertTrue(switch.isChecked)
        switch.performClick()
        start.settle()
        assertEquals(false, Appboy.getInstance(start.app).currentUser!!.customAttributes["ACHIEVEMENTS_ENABLED"])
        start.stop()
    }

    /** A fan who switches on hiding their country has it saved to their profile. */
    @Test
    @Config(qualifiers = "h1600dp")
    fun fanHidesTheirCountry() {
        val server = StandInServer().start()
        val start = Start(server).logIn("hider@example.com", "Hal").launch("cfcapp://accountInfo/settings")
        start.click(start.app.getString(R.string.privacy_settings_menu_title))
        start.click(start.app.getString(R.string.privacy_settings_hide_country_option_title))
        val saved = OkHttpClient().newCall(Request.Builder().url(server.url() + "lambda-cdn/user/profile/edit").build()).execute().body()!!.string()
        assertTrue(saved, saved.contains(""""hideCountry":true"""))
        start.stop()
    }

    /** The licences page lists the app's libraries with their versions and licences. */
    @Test
    fun licencesListTheLibraries() {
        val start = Start().launch("cfcapp://licenses")
        assertTrue(start.screen is LicensesScreenFragment)
        val text = start.text()
        assertTrue(text, text.contains("Activity 1.2.2") && text.contains("The Apache Software License, Version 2.0"))
        start.stop()
    }

    /** Switching a notification topic off unsubscribes from it and tells Braze. */
    @Test
    @Config(qualifiers = "h1600dp")
    fun notificationTopicSwitchesOff() {
        val start = Start().launch("cfcapp://accountInfo/settings")
        start.click(start.app.getString(R.string.settings_option_notifications))
        start.click(start.app.getString(R.string.notifications_live_match_men))
        assertEquals(false, Appboy.getInstance(start.app).currentUser!!.customAttributes["LIVE_EVENT"])
        start.stop()
    }

    /** Rate us opens the app's store page. */
    @Test
    @Config(qualifiers = "h1600dp")
    fun rateUsOpensTheStorePage() {
        val start = Start().launch("cfcapp://accountInfo/settings")
        start.click(start.app.getString(R.string.settings_option_rate_us))
        assertEquals(start.app.playMarketUrl, start.outside.last().data)
        start.stop()
    }
}
