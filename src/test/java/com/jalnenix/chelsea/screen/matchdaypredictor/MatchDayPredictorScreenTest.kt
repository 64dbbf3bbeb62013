/*
 * Drives the predictions game end to end under Robolectric. Each test builds a Start, sometimes
 * over a StandInServer with one response replaced, and opens a cfcapp route or the launcher. It
 * then acts on views, reads the screen's text or views, and stops. Remote config defaults switch a
 * feature on for one test and are reset in a finally block, so they do not carry into later tests
 * even when an assertion fails. The helpers visibleList and scroll find the list shown in the
 * current tab's child fragments and move it to one end, because the buttons the tests press sit at
 * either end of that list.
 */
package com.jalnenix.chelsea.screen.matchdaypredictor

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.chelseafc.the5thstand.R
import co.ix.chelsea.screens.miniprofile.UserMiniProfile
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.jalnenix.chelsea.Start
import com.jalnenix.chelsea.put
import com.jalnenix.chelsea.server.StandInServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MatchDayPredictorScreenTest {

    /** The landing's men's game opens the predictions game on its next game, whose questions are about the next fixture. */
    @Test
    fun landingOpensTheNextGame() {
        val start = Start().launch("cfcapp://predictor-landing")
        start.activity.findViewById<View>(R.id.predictor_landing_men)!!.performClick()
        // The screen is read from what settle() returns, so the click's navigation has been let
        // run before the check.
        assertTrue(start.settle().screen is MatchDayPredictorScreenFragment)
        val text = start.text()
        assertTrue(text, text.contains(start.app.getString(R.string.matchday_predictor_next_game_tab)) && text.contains("Arsenal"))
        start.stop()
    }

    /** With the game switched on in remote config, More lists it and opens it. */
    @Test
    fun moreOpensTheGameWhenItIsOn() {
        // The flag is turned on through defaults rather than fetched values. The finally block
        // calls reset, which clears those defaults again.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf<String, Any>("predictions_game_enable_feature" to true))
        try {
            val start = Start().launch()
            start.activity.findViewById<View>(R.id.menu_more)!!.performClick()
            // More's row is found by its visible label, so a change to the "Match predictor"
            // wording breaks this test.
            start.settle(1000).click("Match predictor")
            assertTrue(start.screen is MatchDayPredictorScreenFragment)
            start.stop()
        } finally {
            FirebaseRemoteConfig.getInstance().reset()
        }
    }

    /** An invite link marks the fan as invited, so while invites are on More lists the game for them. */
    @Test
    fun inviteLetsMoreListTheGame() {
        // Only the invites flag is set here, not the feature flag, so the game can reach More only
        // through the invite the route below carries.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf<String, Any>("predictions_game_enable_invites" to true))
        try {
            val start = Start().launch("cfcapp://predictions-game?invited=true")
            start.activity.findViewById<View>(R.id.menu_more)!!.performClick()
            val more = start.settle(1000).text()
            assertTrue(more, more.contains("Match predictor"))
            start.stop()
        } finally {
            FirebaseRemoteConfig.getInstance().reset()
        }
    }

    /** A logged-in fan sends their answers once they confirm; the next game then locks them until the fan asks to edit them. */
    @Test
    fun fanSubmitsAnswers() {
        val start = Start().logIn("predictor@example.com", "Petr").launch("cfcapp://predictions-game?tab=next-game")
        // The submit button is the last row of the next game's list, so the list is moved to its
        // end before the click.
        scroll(start, toEnd = true)
        start.click(start.app.getString(R.string.matchday_predictor_submit_button))
        // lastOrNull, not last, lets a missing confirmation fail the assertion below with the
        // screen's text as its message, instead of throwing.
        val dialog = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().lastOrNull { it.isShowing }
        assertTrue(start.text(), dialog != null)
        dialog!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        start.settle()
        // The edit button sits at the top of the list, while the locked submit button is at the
        // bottom. The list is moved between the two ends before each check.
        scroll(start, toEnd = false)
        val submitted = start.text()
        assertTrue(submitted, submitted.contains(start.app.getString(R.string.matchday_predictor_edit_answers_button)))
        scroll(start, toEnd = true)
        assertTrue(!start.activity.findViewById<View>(R.id.matchday_submit_button)!!.isEnabled)
        scroll(start, toEnd = false)
        start.click(start.app.getString(R.string.matchday_predictor_edit_answers_button))
        scroll(start, toEnd = true)
        assertTrue(start.activity.findViewById<View>(R.id.matchday_submit_button)!!.isEnabled)
        start.stop()
    }

    /** A fan who sends their answers and then signs out sees the next game as a signed-out fan, without their answers. */
    @Test
    fun signingOutAfterSubmittingShowsTheGameSignedOut() {
        val start = Start().logIn("leaver@example.com", "Lee").launch("cfcapp://predictions-game?tab=next-game")
        scroll(start, toEnd = true)
        start.click(start.app.getString(R.string.matchday_predictor_submit_button))
        // Here last throws NoSuchElementException if no confirmation dialog is showing.
        ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().last { it.isShowing }.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Clearing userInfo signs the fan out directly, without passing through settings. The
        // settle inside the scroll call lets the screen take that change before its text is read.
        start.settle().app.applicationComponent.userSettings().userInfo = null
        scroll(start.settle(), toEnd = false)
        val signedOut = start.text()
        assertTrue(signedOut, !signedOut.contains(start.app.getString(R.string.matchday_predictor_edit_answers_button)))
        start.stop()
    }

    /** The leaderboard lists the last match's players, a player's picture opens their mini profile, and another period lists its own players. */
    @Test
    fun leaderboardOpensMiniProfilesAndSwitchesPeriod() {
        val start = Start().launch("cfcapp://predictions-game?tab=leaderboard")
        scroll(start, toEnd = true)
        val list = visibleList(start)
        // Only rows attached to the RecyclerView are searched, so Petr's row must be on screen
        // after the scroll. first throws if it is not.
        val row = (0 until list.childCount).map { list.getChildAt(it) }
                .first { it.findViewById<TextView>(R.id.leaderboard_participant_name)?.text?.contains("Petr") == true }
        row.findViewById<View>(R.id.leaderboard_participant_image)!!.performClick()
        // The mini profile opens as a UserMiniProfile dialog, so it is looked for among the shown
        // dialogs rather than among the screen's fragments.
        val profile = start.settle().let { ShadowDialog.getShownDialogs().filterIsInstance<UserMiniProfile>().lastOrNull { it.isShowing } }
        assertTrue(start.text(), profile != null)
        // The dialog is dismissed so that the later click on the filter reaches the screen, not
        // the dialog.
        profile!!.dismiss()
        scroll(start.settle(), toEnd = false)
        start.click(start.app.getString(R.string.leaderboard_filter_this_month))
        val month = start.text()
        // The month's list must hold Gianfranco but no longer Frank, which proves the rows were
        // replaced rather than added to.
        assertTrue(month, month.contains("Gianfranco") && !month.contains("Frank"))
        start.stop()
    }

    /** With the game switched on, the leaderboard's share offers the installed apps a link to the game's next game. */
    @Test
    fun leaderboardIsSharedWithALinkToTheNextGame() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf<String, Any>("predictions_game_enable_feature" to true))
        try {
            val start = Start().installMessenger().launch("cfcapp://predictions-game?tab=leaderboard")
            scroll(start, toEnd = true)
            val list = visibleList(start)
            (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<View>(R.id.leaderboard_share) }.first().performClick()
            // shared() is read after settling, and the link is taken from EXTRA_TEXT. The !! fails
            // the test if no text was offered.
            val link = start.settle().shared().getStringExtra(Intent.EXTRA_TEXT)!!
            assertTrue(link, link.startsWith("https://share-links.example/") && link.contains("next-game"))
            start.stop()
        } finally {
            FirebaseRemoteConfig.getInstance().reset()
        }
    }

    /** A fan's own country, picked in the leaderboard's filter, limits the leaderboard to that country's players. */
    @Test
    @Config(qualifiers = "h1600dp")
    fun leaderboardFiltersByTheFansCountry() {
        val start = Start().logIn("local@example.com", "Lou").launch("cfcapp://predictions-game?tab=leaderboard")
        val global = start.text()
        // The expected text is built through the same format string with the count already
        // formatted. For example, "1,240" globally and "210" after filtering. This keeps the check
        // independent of the label's wording.
        assertTrue(global, global.contains(start.app.getString(R.string.total_players_label, "1,240")))
        val countries = start.activity.findViewById<Spinner>(R.id.leaderboard_country_selector_spinner)!!
        // The listener is called directly with position and id 1, the entry the fan's own country
        // takes, so no spinner popup has to be driven.
        countries.onItemSelectedListener!!.onItemSelected(countries, countries.selectedView, 1, 1)
        val local = start.settle().text()
        assertTrue(local, local.contains(start.app.getString(R.string.total_players_label, "210")))
        start.stop()
    }

    /** Once a game has its results, a fan who answered sees the match with the real score beside their prediction. */
    @Test
    fun resultsShowTheScoreBesideThePrediction() {
        val server = StandInServer().start()
        val path = "lambda-cdn/en/v3/predictionsgame/views/user/state"
        // Keeps the text after the first "[" up to the first "},\n {" and adds back the closing
        // brace, leaving the first result object. This depends on that file's exact layout.
        val fixture = javaClass.classLoader!!.getResource("stand-in-data/sport/en/v3/results/men.0.0.json")!!.readText()
                .substringAfter("[").substringBefore("},\n {") + "}"
        // Builds two integer answers, question 101 for home and 102 for away. For example,
        // answers(2, 1) gives a home 2 and an away 1.
        fun answers(home: Int, away: Int) = """[{"type":"IntegerPredictionsGameAnswer","questionId":101,"answer":$home},""" +
                """{"type":"IntegerPredictionsGameAnswer","questionId":102,"answer":$away}]"""
        // Both replacements need these exact substrings in the resource; if one is missing, the
        // state is left as it was. The status becomes results with the real answers 2-1, and
        // userPredictions becomes the fan's 3-0. That is why the actual home score reads "2" and
        // the predicted home score reads "3" below.
        val state = javaClass.classLoader!!.getResource("stand-in-data/$path")!!.readText()
                .replace("\"gameStatus\":\"open\"", "\"gameStatus\":\"results\",\"yourResultsFixture\":$fixture,\"answers\":${answers(2, 1)}")
                .replace("\"userPredictions\":null", "\"userPredictions\":${answers(3, 0)}")
        server.put(path, state)
        val start = Start(server).logIn("scorer@example.com", "Sam").launch("cfcapp://predictions-game?tab=results")
        assertTrue(start.text(), start.text().contains("Tottenham"))
        assertEquals("2", start.activity.findViewById<TextView>(R.id.matchday_result_predict_score_actual_home_score)!!.text.toString())
        assertEquals("3", start.activity.findViewById<TextView>(R.id.matchday_result_predict_score_user_home_score)!!.text.toString())
        start.stop()
    }

    /**
     * Takes the first RecyclerView that is shown among the current screen's child fragments. first
     * throws if the current tab has none.
     */
    private fun visibleList(start: Start) = start.screen!!.childFragmentManager.fragments
            .mapNotNull { it.view?.findViewById<RecyclerView>(R.id.recycler_view) }.first { it.isShown }

    private fun scroll(start: Start, toEnd: Boolean) {
        val list = visibleList(start)
        // toEnd moves to the last index, itemCount minus one, and otherwise to position 0.
        // Settling afterwards lets the rows at that end be bound before they are clicked or read.
        list.scrollToPosition(if (toEnd) list.adapter!!.itemCount - 1 else 0)
        start.settle()
    }
}
