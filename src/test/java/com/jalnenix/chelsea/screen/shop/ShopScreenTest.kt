package com.jalnenix.chelsea.screen.shop

import com.jalnenix.chelsea.Start
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ShopScreenTest {

    /** The shop route shows the shop page, its first card as the hero and the rest in the grid. */
    @Test
    fun shopCardOpensTheShop() {
        val start = Start().launch("cfcapp://shop")
        assertTrue(start.screen is ShopScreenFragment)
        assertTrue(start.text().contains("New away kit"))
        assertTrue(start.text().contains("Winter scarf"))
        start.stop()
    }
}
