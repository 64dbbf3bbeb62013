package com.jalnenix.chelsea.screen.settings

import com.chelseafc.the5thstand.R
import com.jalnenix.chelsea.Start
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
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
}
