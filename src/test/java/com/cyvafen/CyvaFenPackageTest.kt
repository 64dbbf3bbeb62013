/*
 * Loads the package as a React Native host would and checks what it exposes. It checks that the
 * package has a single native module by name. It also checks that views made through its view
 * managers take their props and register themselves.
 */
package com.cyvafen

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import com.facebook.react.bridge.JavaOnlyMap
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.touch.JSResponderHandler
import com.facebook.react.uimanager.ReactStylesDiffMap
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.ViewManager
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CyvaFenPackageTest {

    /**
     * The React Native host's part, as one short example: it creates the package, its module and view
     * managers, and the views with their props; the video view becomes the one the backdrops blur.
     */
    @Test
    fun hostCreatesThePackagesViewsWithTheirProps() {
        val app = RuntimeEnvironment.getApplication()
        val reactContext = ReactApplicationContext(app)
        val cyvaFen = CyvaFenPackage()
        assertEquals(listOf("FCTAnalyticsModule"), cyvaFen.createNativeModules(reactContext).map { it.name })
        // Keyed by manager name; if two managers shared a name, only the last would stay.
        val managers = cyvaFen.createViewManagers(reactContext).associateBy { it.name }
        // The cast from a wildcard manager to ViewManager<View, *> is unchecked. It lets
        // createView return a plain View with tag 1, props taken from alternating key and value
        // arguments, and no state.
        @Suppress("UNCHECKED_CAST")
        fun create(name: String, vararg props: Any) = (managers.getValue(name) as ViewManager<View, *>)
                .createView(1, ThemedReactContext(reactContext, app), ReactStylesDiffMap(JavaOnlyMap.of(*props)), null, JSResponderHandler())
        // The video view's manager keeps the view it created in a shared property, and this must
        // be that same instance.
        assertSame(create("CyvaFenView"), VideoBackdropViewManager.playerView)
        // Colours go in as doubles, as JavaScript numbers do. For example, Color.RED, the Int
        // -65536, travels as -65536.0, and the manager must turn it back into the same Int.
        val gradient = create("LinearGradientView", "startColor", Color.RED.toDouble(), "endColor", Color.BLUE.toDouble())
        // The drawable's colours must keep the start-then-end order.
        assertArrayEquals(intArrayOf(Color.RED, Color.BLUE), (gradient.background as GradientDrawable).colors)
    }
}
