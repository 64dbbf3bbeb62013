package com.jalnenix.chelsea.screen.matchdaypredictor.tabs.nextgame

import android.os.Bundle

class MatchDayPredictorNextGameScreenModule {

    /**
     * Without fragment arguments an empty bundle is read, so this returns the default false.
     */
    fun provideAnswersSubmitted(fragment: MatchDayPredictorNextGameScreenFragment): Boolean =
            MatchDayPredictorNextGameScreenFragment.Arguments(fragment.arguments ?: Bundle()).areAnswersSubmitted

}
