package com.jalnenix.chelsea.screen.authorisation

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import co.ix.chelsea.auth.gigya.LoginProvider
import co.ix.chelsea.screens.forgotpassword.ForgotPasswordScreenFragment
import com.chelseafc.the5thstand.R
import com.gigya.android.sdk.Gigya
import com.google.android.material.textfield.TextInputLayout
import com.jalnenix.chelsea.Start
import com.jalnenix.chelsea.screen.emailverification.EmailVerificationFragment
import com.jalnenix.chelsea.screen.verifylater.VerifyLaterFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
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

    /** J17: forgot password, from the login screen, refuses a malformed e-mail on the spot and sends a well-formed one's reset, then thanks. */
    @Test
    fun forgotPasswordSendsTheReset() {
        val start = Start().launch("cfcapp://auth?signUp=false&modal=false")
        start.click(start.app.getString(R.string.auth_login_forgot_password))
        val screen = start.screen as ForgotPasswordScreenFragment
        val email = screen.requireView().findViewById<TextInputLayout>(R.id.email)!!
        email.editText!!.setText("fan@")
        screen.requireView().findViewById<View>(R.id.reset)!!.performClick()
        assertEquals(start.app.getString(R.string.registration_email_error), email.error)
        email.editText!!.setText("fan@example.com")
        screen.requireView().findViewById<View>(R.id.reset)!!.performClick()
        start.settle()
        assertTrue(start.screen is ThankYouLegacyScreenFragment)
        start.stop()
    }

    /**
     * J17: registering by e-mail: a birth date today is refused as too young, once the form is right an e-mail
     * that is already taken gets the used-e-mail error on its field, and a free one registers the fan, who is asked
     * to verify their e-mail and may do it later.
     */
    @Test
    fun registrationRefusesTooYoungAndTakenEmailThenAsksToVerify() {
        val start = Start().launch("cfcapp://auth?signUp=true&modal=false").register("taken@example.com", "Tina")
        fun box(id: Int) = start.activity.findViewById<TextInputLayout>(id)!!
        fun type(id: Int, text: String) = box(id).editText!!.setText(text)
        type(R.id.auth_first_name_editbox, "Tina")
        type(R.id.auth_surname_editbox, "Fan")
        type(R.id.auth_email_editbox, "taken@example.com")
        type(R.id.auth_password_editbox, "Secret123!")
        type(R.id.auth_confirm_password_editbox, "Secret123!")
        box(R.id.auth_country_editbox).editText!!.performClick()
        start.settle()
        ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().last().listView.performItemClick(null, 0, 0)
        val birthDay = box(R.id.auth_date_of_birth_editbox).editText!!
        birthDay.performClick()
        ShadowDialog.getShownDialogs().filterIsInstance<DatePickerDialog>().last().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        start.settle()
        assertEquals(start.app.getString(R.string.registration_to_young_error), box(R.id.auth_date_of_birth_editbox).error)
        birthDay.performClick()
        ShadowDialog.getShownDialogs().filterIsInstance<DatePickerDialog>().last().run {
            updateDate(1990, 0, 1)
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        start.settle()
        start.activity.findViewById<SwitchCompat>(R.id.auth_terms_switch)!!.isChecked = true
        start.activity.findViewById<View>(R.id.auth_sign_up_button)!!.performClick()
        start.settle()
        assertEquals(start.app.getString(R.string.registration_used_email_error), box(R.id.auth_email_editbox).error)
        assertTrue(start.screen is AuthScreenFragment)
        type(R.id.auth_email_editbox, "tina@example.com")
        start.activity.findViewById<View>(R.id.auth_sign_up_button)!!.performClick()
        start.settle()
        assertTrue(start.screen is EmailVerificationFragment)
        start.click("Email verification later")
        assertTrue(start.screen is VerifyLaterFragment)
        start.stop()
    }

    /**
     * J17: Google signs in a fan whose e-mail has a site account: the fan links the two with that account's
     * password and is logged in; once linked, Google logs them straight in. No one signed in at Google leaves the
     * login cancelled.
     */
    @Test
    fun googleLoginLinksToTheSiteAccount() {
        val start = Start().launch("cfcapp://auth?signUp=false&modal=false").register("linker@example.com", "Lin")
        fun google() = start.activity.findViewById<View>(R.id.auth_google_button)!!.performClick().let { start.settle() }
        google()
        assertTrue(start.screen is AuthScreenFragment && start.activity.findViewById<View>(R.id.link_email_button) == null)

        Gigya.socialSignIns[LoginProvider.GOOGLE.id] = "linker@example.com"
        google()
        val login = start.activity.findViewById<TextInputLayout>(R.id.link_email_username)!!.editText!!.text.toString()
        assertEquals("linker@example.com", login)
        start.activity.findViewById<TextInputLayout>(R.id.link_email_password)!!.editText!!.setText("Secret123!")
        start.activity.findViewById<View>(R.id.link_email_button)!!.performClick()
        start.settle()
        assertEquals("linker@example.com", start.app.applicationComponent.userSettings().userInfo?.email)

        start.launch("cfcapp://accountInfo/settings").click(start.app.getString(R.string.settings_logout))
        assertNull(start.app.applicationComponent.userSettings().userInfo)
        start.click(start.app.getString(R.string.settings_login_register)).activity.findViewById<View>(R.id.join_us_log_in_link)!!.performClick()
        start.settle()
        google()
        val fan = start.app.applicationComponent.userSettings().userInfo
        assertEquals("linker@example.com" to "googleplus", fan?.email to fan?.authSocial)
        Gigya.socialSignIns.clear()
        start.stop()
    }
}
