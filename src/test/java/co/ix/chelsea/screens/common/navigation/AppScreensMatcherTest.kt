/*
 * Checks how deep-link URIs map to screens: the matcher is given serializers paired with screen
 * classes, picks the most specific match for a URI and reads its path and query into a
 * configuration, and a configuration's own uri maps back to it. The last test drives
 * CommandBuffer, which holds commands until a navigator is set and stops passing them on when the
 * navigator returns false.
 */
package co.ix.chelsea.screens.common.navigation

import android.app.Activity
import android.app.Application
import android.net.Uri
import android.widget.Toast
import co.ix.chelsea.screens.common.configurations.PrivacySettingsScreenConfiguration
import co.ix.chelsea.screens.common.configurations.SettingsConfiguration
import co.ix.chelsea.screens.common.navigation.base.Command
import co.ix.chelsea.screens.common.navigation.base.CommandBuffer
import co.ix.chelsea.screens.common.navigation.base.Navigator
import co.ix.chelsea.screens.common.navigation.base.SmartUriSerializer
import com.jalnenix.chelsea.screen.article.configuration.PolicyConfiguration
import com.jalnenix.chelsea.screen.matchcenter.MatchCenterScreenContract
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// The app's Application class is not in the build yet; these rules need none.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppScreensMatcherTest {

    /**
     * Settings and privacy settings share the accountInfo/settings prefix, which the first test
     * uses to check that the longer path wins.
     */
    private val matcher = AppScreensMatcher(mapOf(
            SmartUriSerializer(SettingsConfiguration::class) to SettingsConfiguration::class.java,
            SmartUriSerializer(PrivacySettingsScreenConfiguration::class) to PrivacySettingsScreenConfiguration::class.java,
            SmartUriSerializer(PolicyConfiguration::class) to PolicyConfiguration::class.java,
            ToastConfiguration.serializer to Toast::class.java
    ))

    @Test
    fun mostSpecificFilterWinsAndPathParamsAreRead() {
        assertEquals(PrivacySettingsScreenConfiguration::class.java,
                matcher.findScreenClassAndConfig(Uri.parse("cfcapp://accountInfo/settings/privacy-settings"))?.first)
        assertEquals(SettingsConfiguration::class.java,
                matcher.findScreenClassAndConfig(Uri.parse("cfcapp://accountInfo/settings"))?.first)
        // The path segment fills contentPath and the label query parameter fills label.
        val policy = matcher.findScreenConfig(Uri.parse("cfcapp://policy/cookies?label=Cookies")) as PolicyConfiguration
        assertEquals("cookies", policy.contentPath)
        assertEquals("Cookies", policy.label)
        // A URI that no serializer matches gives null rather than an exception.
        assertNull(matcher.findScreenClassAndConfig(Uri.parse("cfcapp://nowhere")))
    }

    @Test
    fun configurationTravelsAsItsUri() {
        val uri = ToastConfiguration(text = "Saved", short = true).uri
        assertEquals("cfcapp", uri.scheme)
        val (screen, config) = matcher.findScreenClassAndConfig(uri)!!
        assertEquals(Toast::class.java, screen)
        assertEquals("Saved", (config as ToastConfiguration).text)
        assertTrue(config.short)
    }

    @Test
    fun anAbsentRenamedParamWithNoDefaultIsNull() {
        // matchId comes from the id query parameter; tabId has no parameter and no default, so it
        // stays null.
        val match = SmartUriSerializer(MatchCenterScreenContract.Configuration::class).deserialize(Uri.parse("cfcapp://match?id=7"), null)!!
        assertEquals(7, match.matchId)
        assertNull(match.tabId)
    }

    @Test
    fun commandsWaitForANavigatorAndStopAtAContainerSwitch() {
        val buffer = CommandBuffer()
        val first = mutableListOf<Command>()
        val second = mutableListOf<Command>()
        buffer.executeCommand(Command.SwitchContainer(Activity::class.java, false))
        buffer.executeCommand(Command.Back(isUp = false))
        buffer.setNavigator(object : Navigator {
            // This navigator takes the SwitchContainer but returns false for it, so the buffer
            // stops there and keeps Back for the next navigator.
            override fun applyCommand(command: Command) = first.add(command).let { command !is Command.SwitchContainer }
        })
        assertEquals(1, first.size)
        buffer.setNavigator(object : Navigator {
            override fun applyCommand(command: Command) = second.add(command)
        })
        // The second navigator gets only the held Back, not the switch a second time.
        assertTrue(second.single() is Command.Back)
    }
}
