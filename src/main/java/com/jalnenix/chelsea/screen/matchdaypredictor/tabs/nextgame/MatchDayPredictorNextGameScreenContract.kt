/*
 * Declares the presenter and view pair for the next-game screen. The view shows a flat list of
 * items of any type and a submit dialog, while the presenter handles clicks and scroll events.
 * Nested types name the screen states, the chosen home and away scores, and the answers lock.
 */
package com.jalnenix.chelsea.screen.matchdaypredictor.tabs.nextgame

import co.ix.chelsea.screens.common.loadingview.LoadingView

import com.jalnenix.common.base.mvp.MvpPresenter

interface MatchDayPredictorNextGameScreenContract {

    interface Presenter : MvpPresenter<View> {
        fun onOffSeasonButtonClicked()
        fun onScrolledFromScoresQuestion()
        fun onSubmitClicked()
        fun onSubmitAnswersConfirmed()
        fun onEditAnswersButtonClicked()
    }

    interface View : LoadingView {
        fun setItems(items: List<Any>)
        fun displaySubmitDialog()
    }

    enum class ScreenState {
        TEASER,
        QUESTIONS,
        CLOSED,
        OFF_SEASON,
    }

    data class SelectedTeamsScore(
        val homeTeamScore: Int?,
        val awayTeamScore: Int?
    )

    enum class AnswersLock { DEFAULT, LOCKED }

    /** Data of a hero item, one kind per hero view holder. */
    interface HeroData
}
