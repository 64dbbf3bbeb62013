package com.jalnenix.chelsea

import com.jalnenix.chelsea.navigation.menu.MenuNavigationActivity
import com.jalnenix.chelsea.screen.follow.FollowScreenFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartTest {

    /**
     * Also the README's start command: -Dstart.uri opens that URI from the launcher; the screen is saved as
     * target/start.png and target/start.txt.
     */
    @Test
    fun launcherOpensHomeInTheMainShell() {
        val uri = System.getProperty("start.uri")
        val start = Start().launch(uri).save()
        if (uri.isNullOrEmpty()) {
            assertEquals(MenuNavigationActivity::class.java, start.activity.javaClass)
            val shell = start.activity as MenuNavigationActivity
            assertTrue(shell.supportFragmentManager.findFragmentById(shell.fragmentContainerId!!) is FollowScreenFragment)
        }
        start.stop()
    }
}
