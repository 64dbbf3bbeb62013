package com.jalnenix.chelsea.screen.authorisation

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import co.ix.chelsea.auth.gigya.LoginProvider
import co.ix.chelsea.auth.gigya.models.AccountInfo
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

    /** Logging in with an e-mail that the sign-in service doesn't know stays on the login screen behind the code's toast. */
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

    /** Forgot password, from the login screen, refuses a malformed e-mail on the spot and sends a well-formed one's reset, then thanks. */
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
     * Registering by e-mail: a birth date today is refused as too young, once the form is right an e-mail
     * that is already taken gets the used-e-mail error on its field, and a free one registers the fan, who is asked
     * to verify their e-mail and may do it later.
     */
    @Test
    fun registrationRefusesTooYoungAndTakenEmailThenAsksToVerify() {
        val start = Start().launch("cfcapp://auth?signUp=true&modal=false").register("taken@example.com", "Tina")
        start.type(R.id.auth_email_editbox, "taken@example.com")
        start.type(R.id.auth_password_editbox, "Secret123!")
        start.type(R.id.auth_confirm_password_editbox, "Secret123!")
        start.fillRegistration("Tina", null)
        assertEquals(start.app.getString(R.string.registration_to_young_error), start.box(R.id.auth_date_of_birth_editbox).error)
        start.pickBirthDate(1990)
        start.activity.findViewById<View>(R.id.auth_sign_up_button)!!.performClick()
        start.settle()
        assertEquals(start.app.getString(R.string.registration_used_email_error), start.box(R.id.auth_email_editbox).error)
        assertTrue(start.screen is AuthScreenFragment)
        start.type(R.id.auth_email_editbox, "tina@example.com")
        start.activity.findViewById<View>(R.id.auth_sign_up_button)!!.performClick()
        start.settle()
        assertTrue(start.screen is EmailVerificationFragment)
        start.click("Do it later")
        assertTrue(start.screen is VerifyLaterFragment)
        start.stop()
    }

    /**
     * Google signs in a fan whose e-mail has a site account: the fan links the two with that account's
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
        assertNull(start.dialog)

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

    /** Facebook signs in a fan whose e-mail is new: they complete the registration form, and are registered and logged in through Facebook. */
    @Test
    fun facebookLoginRegistersANewFan() {
        Gigya.socialSignIns[LoginProvider.FACEBOOK.id] = "newbie@example.com"
        val start = Start().launch("cfcapp://auth?signUp=true&modal=false")
        start.activity.findViewById<View>(R.id.auth_facebook_button)!!.performClick()
        start.settle().fillRegistration("Nia", 1990).activity.findViewById<View>(R.id.auth_sign_up_button)!!.performClick()
        start.settle()
        val fan = start.app.applicationComponent.userSettings().userInfo
        assertEquals("newbie@example.com" to "facebook", fan?.email to fan?.authSocial)
        Gigya.socialSignIns.clear()
        start.stop()
    }

    /** Registering with the e-mail of an account made through Google asks the server to reset its password, and says so. */
    @Test
    fun registeringWithAGoogleAccountsEmailResetsItsPassword() {
        Gigya.socialSignIns[LoginProvider.GOOGLE.id] = "googler@example.com"
        val start = Start().launch("cfcapp://auth?signUp=true&modal=false")
        Gigya.getInstance(AccountInfo::class.java).run { login(LoginProvider.GOOGLE.id, mapOf<String, Any>(), null); logout(null) }
        start.type(R.id.auth_email_editbox, "googler@example.com")
        start.type(R.id.auth_password_editbox, "Secret123!")
        start.type(R.id.auth_confirm_password_editbox, "Secret123!")
        start.fillRegistration("Gia", 1990).activity.findViewById<View>(R.id.auth_sign_up_button)!!.performClick()
        start.settle()
        assertEquals(R.string.reset_password_oops, (start.screen as ThankYouLegacyScreenFragment).screenPresenter!!.configuration.title)
        Gigya.socialSignIns.clear()
        start.stop()
    }

    private fun Start.box(id: Int) = activity.findViewById<TextInputLayout>(id)!!

    private fun Start.type(id: Int, text: String) = box(id).editText!!.setText(text)

    /** Fills in the registration form's names, its first country and a birth date (today's when [birthYear] is null), and accepts the terms. */
    private fun Start.fillRegistration(firstName: String, birthYear: Int?): Start {
        type(R.id.auth_first_name_editbox, firstName)
        type(R.id.auth_surname_editbox, "Fan")
        box(R.id.auth_country_editbox).editText!!.performClick()
        settle()
        ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().last().listView.performItemClick(null, 0, 0)
        pickBirthDate(birthYear)
        activity.findViewById<SwitchCompat>(R.id.auth_terms_switch)!!.isChecked = true
        return this
    }

    private fun Start.pickBirthDate(year: Int?) {
        box(R.id.auth_date_of_birth_editbox).editText!!.performClick()
        ShadowDialog.getShownDialogs().filterIsInstance<DatePickerDialog>().last().run {
            year?.let { updateDate(it, 0, 1) }
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        settle()
    }
}
