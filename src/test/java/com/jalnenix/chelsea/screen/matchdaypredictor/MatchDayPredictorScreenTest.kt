package com.jalnenix.chelsea.screen.matchdaypredictor

import android.view.View
import com.chelseafc.the5thstand.R
import com.jalnenix.chelsea.Start
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MatchDayPredictorScreenTest {

    /** J24: the landing's men's game opens the predictions game on its next game, whose questions are about the next fixture. */
    @Test
    fun landingOpensTheNextGame() {
        val start = Start().launch("cfcapp://predictor-landing")
        start.activity.findViewById<View>(R.id.predictor_landing_men)!!.performClick()
        assertTrue(start.settle().screen is MatchDayPredictorScreenFragment)
        val text = start.text()
        assertTrue(text, text.contains("Matchday predictor next game tab") && text.contains("Arsenal"))
        start.stop()
    }
}
