/*
 * Declares the answers-submitted predictor tab. Config carries the match id, user id and
 * match-center flag. The view receives a flat item list and inherits loading-state handling, and
 * the presenter reacts to share and follow clicks.
 */
package com.jalnenix.chelsea.screen.matchdaypredictor.tabs.answerssubmitted

import android.os.Parcelable

import co.ix.chelsea.screens.common.loadingview.LoadingView
import com.jalnenix.common.base.mvp.MvpPresenter

import io.swagger.client.model.Image

import kotlinx.android.parcel.Parcelize

interface MatchDayPredictorAnswersSubmittedScreenContract {

    @Parcelize
    data class Config(
        val matchId: Int,
        val userId: String,
        val hasMatchCenter: Boolean
    ) : Parcelable

    interface View : LoadingView {

        fun setItems(items: List<Any?>)

    }

    interface Presenter : MvpPresenter<View> {

        fun onShareClick(shareText: String, shareUrl: String, image: Image)

        fun onFollowClick()
    }

}
