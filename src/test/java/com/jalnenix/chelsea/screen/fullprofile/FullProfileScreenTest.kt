package com.jalnenix.chelsea.screen.fullprofile

import android.view.View
import co.ix.badgedetails.BadgeDetailsScreenFragment
import co.ix.chelsea.screens.badgescollection.BadgesCollectionScreenFragment
import com.appboy.Appboy
import com.chelseafc.the5thstand.R
import com.google.android.material.bottomsheet.BottomSheetDialog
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
class FullProfileScreenTest {

    /** A logged-in fan opens another fan's full profile, with their name and country. */
    @Test
    @Config(qualifiers = "h1600dp")
    fun fanSeesAnotherFansFullProfile() {
        val start = Start().logIn("profiler@example.com", "Prue").launch("cfcapp://full-profile?userId=u4")
        assertTrue(start.screen is FullProfileScreenFragment)
        val text = start.text()
        assertTrue(text, text.contains("Petr") && text.contains("Czechia"))
        start.stop()
    }

    /**
     * A logged-in fan's own full profile shows their badges; its "view all" lists them, and a badge of their own
     * opens its details.
     */
    @Test
    @Config(qualifiers = "h1600dp")
    fun ownProfileListsTheFansBadgesAndOpensOne() {
        fun badge(id: String, title: String, level: Int) = """{"image":{"type":"ImageCloudinary","id":"badges/$id"},
            "description":"$title, earned by the fan","title":"$title","badgeId":"$id","level":$level,"receivedDate":"2020-09-01T00:00:00Z"}"""
        val start = ownProfile("badges@example.com", "Bea",
                """"achievements":{"totalCount":2,"badges":[${badge("first-check-in", "First check-in", 1)},${badge("predictor", "Predictor", 2)}]}""")
        assertTrue(start.text(), start.text().contains("First check-in"))
        start.activity.findViewById<View>(R.id.achievements_view_all)!!.performClick()
        assertTrue(start.settle().screen is BadgesCollectionScreenFragment)
        start.click("Predictor")
        assertTrue(start.screen is BadgeDetailsScreenFragment)
        assertTrue(start.text(), start.text().contains("Predictor, earned by the fan"))
        start.stop()
    }

    /**
     * From their own profile a fan picks a favourite player among the first team's players (the one offered
     * first); it is saved to their profile and told to Braze.
     */
    @Test
    @Config(qualifiers = "h1600dp")
    fun ownProfileSavesTheFavouritePlayer() {
        val start = ownProfile("favourite@example.com", "Fay")
        start.click(start.app.getString(R.string.full_profile_no_current_player_cta))
        val sheet = ShadowDialog.getShownDialogs().filterIsInstance<BottomSheetDialog>().last { it.isShowing }
        sheet.findViewById<View>(R.id.favourite_player_selector_save_changes)!!.performClick()
        start.settle()
        assertEquals(1020, Appboy.getInstance(start.app).currentUser!!.customAttributes["FAVOURITE_PLAYER_ID"])
        start.stop()
    }

    /** Logs a fan in, gives them a profile on the stand-in server ([more] fields besides their name) and opens it. */
    private fun ownProfile(email: String, firstName: String, more: String? = null): Start {
        val server = StandInServer().start()
        val start = Start(server).logIn(email, firstName)
        server.put("lambda-cdn/en/v3/user/profile/full",
                """{"firstName":"$firstName","lastName":"F.","memberSince":"2019-08-01T00:00:00Z"${more?.let { ",$it" }.orEmpty()}}""")
        return start.launch("cfcapp://full-profile")
    }
}
