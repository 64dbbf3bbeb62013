package com.jalnenix.chelsea.screen.editprofile

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.chelseafc.the5thstand.R
import com.google.android.material.textfield.TextInputLayout
import com.jalnenix.chelsea.Start
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EditProfileScreenTest {

    /** J18: a logged-in fan's edit-profile page holds their profile, and saving it is confirmed. */
    @Test
    fun editProfileHoldsTheFansProfile() {
        val start = Start().logIn("editor@example.com", "Edith")
        val screen = start.launch("cfcapp://accountInfo").screen as EditProfileScreenFragment
        assertEquals("Edith", screen.requireView().findViewById<TextInputLayout>(R.id.first_name)!!.editText!!.text.toString())
        assertTrue(start.text().contains("editor@example.com"))
        screen.requireView().findViewById<View>(R.id.update_settings)!!.performClick()
        start.settle()
        val saved = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().last { it.isShowing }
        assertEquals(start.app.getString(R.string.profile_updated), saved.findViewById<TextView>(android.R.id.message)!!.text.toString())
        start.stop()
    }
}
