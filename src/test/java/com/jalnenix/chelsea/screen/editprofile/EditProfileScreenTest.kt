package com.jalnenix.chelsea.screen.editprofile

import android.view.View
import co.ix.chelsea.auth.gigya.models.AccountInfo
import com.chelseafc.the5thstand.R
import com.gigya.android.sdk.Gigya
import com.google.android.material.textfield.TextInputLayout
import com.jalnenix.chelsea.Start
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EditProfileScreenTest {

    /** J18: a logged-in fan's edit-profile page holds their profile, and saving it is confirmed. */
    @Test
    fun editProfileHoldsTheFansProfile() {
        val start = Start().launch("cfcapp://auth?signUp=false&modal=false")
        Gigya.getInstance(AccountInfo::class.java).run {
            val fan = mapOf<String, Any>("email" to "editor@example.com", "password" to "Secret123!", "finalizeRegistration" to true,
                    "profile" to """{"firstName":"Edith","lastName":"Editor","country":"GB","birthDay":1,"birthMonth":1,"birthYear":1990}""",
                    "data" to """{"terms":true,"gracePeriodEnd":"2099-01-01T00:00:00Z"}""")
            send("accounts.register", fan, 0, AccountInfo::class.java, null)
            logout(null)
        }
        start.activity.findViewById<TextInputLayout>(R.id.auth_login_email_username)!!.editText!!.setText("editor@example.com")
        start.activity.findViewById<TextInputLayout>(R.id.auth_login_email_password)!!.editText!!.setText("Secret123!")
        start.activity.findViewById<View>(R.id.auth_login_email_authorise_button)!!.performClick()
        val screen = start.settle().launch("cfcapp://accountInfo").screen as EditProfileScreenFragment
        assertEquals("Edith", screen.requireView().findViewById<TextInputLayout>(R.id.first_name)!!.editText!!.text.toString())
        assertTrue(start.text().contains("editor@example.com"))
        screen.requireView().findViewById<View>(R.id.update_settings)!!.performClick()
        assertTrue(start.settle().text().contains(start.app.getString(R.string.profile_updated)))
        start.stop()
    }
}
