package com.jalnenix.chelsea.screen.authorisation

import android.view.View
import com.chelseafc.the5thstand.R
import com.google.android.material.textfield.TextInputLayout
import com.jalnenix.chelsea.Start
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AuthScreenTest {

    /** J17: logging in with an e-mail that the sign-in service doesn't know stays on the login screen behind the code's toast. */
    @Test
    fun unknownLoginShowsTheInvalidLoginToast() {
        val start = Start().launch("cfcapp://auth?signUp=false&modal=false")
        start.activity.findViewById<TextInputLayout>(R.id.auth_login_email_username)!!.editText!!.setText("nobody@example.com")
        start.activity.findViewById<TextInputLayout>(R.id.auth_login_email_password)!!.editText!!.setText("Secret123!")
        start.activity.findViewById<View>(R.id.auth_login_email_authorise_button)!!.performClick()
        start.settle()
        assertTrue(start.screen is AuthScreenFragment)
        assertEquals(start.app.getString(R.string.login_invalid_auth), ShadowToast.getTextOfLatestToast())
        start.stop()
    }
}
