/*
 * Wires the next-game tab for dependency injection. The fragment's arguments seed the presenter on
 * its first build. The adapter delegates get the presenter's callbacks as bound references, the
 * countdown delegate presenter and the predictions holder. The recycler configuration then ties
 * the layout manager, the adapter and a scroll checker to the presenter. Because the presenter and
 * the countdown delegate presenter are cached in fields, every provider here that receives them
 * gets the same objects.
 */
package com.jalnenix.chelsea.screen.matchdaypredictor.tabs.nextgame

import android.content.res.Resources
import android.os.Bundle

import androidx.recyclerview.widget.RecyclerView

import co.ix.analytics.braze.BrazeAnalytics
import co.ix.analytics.userengagement.ScreenTracker
import co.ix.analytics.userengagement.UserEngagementAnalytics
import co.ix.analytics.userengagement.mapper.AnalyticsParamsMapper
import co.ix.chelsea.auth.gigya.UserSettings

import com.chelseafc.the5thstand.R
import com.jalnenix.chelsea.authorisation.AuthManager
import com.jalnenix.chelsea.delegate.predictions.FirstGoalTimeDelegate
import com.jalnenix.chelsea.delegate.predictions.MatchDayCornersPredictorDelegate
import com.jalnenix.chelsea.delegate.predictions.MatchDayCountdownTimerDelegate
import com.jalnenix.chelsea.delegate.predictions.MatchDayGoalScorerDelegate
import com.jalnenix.chelsea.delegate.predictions.MatchDayPossessionPredictorDelegate
import com.jalnenix.chelsea.delegate.predictions.MatchDayShotsOnTargetPredictorDelegate
import com.jalnenix.chelsea.delegate.predictions.MatchDaySubmitDelegate
import com.jalnenix.chelsea.delegate.predictions.MatchdayOverallShotsPredictorDelegate
import com.jalnenix.chelsea.delegate.predictions.MatchdayScorePredictorDelegate
import com.jalnenix.chelsea.delegate.predictions.PresenterMatchDayCornersPredictorDelegate
import com.jalnenix.chelsea.delegate.predictions.PresenterMatchDayCountDownTimerDelegate
import com.jalnenix.chelsea.delegate.predictions.PresenterMatchDayGoalScorerDelegate
import com.jalnenix.chelsea.delegate.predictions.PresenterMatchDayOverallShotsPredictorDelegate
import com.jalnenix.chelsea.delegate.predictions.PresenterMatchDayPossessionPredictorDelegate
import com.jalnenix.chelsea.delegate.predictions.PresenterMatchDayScorePredictorDelegate
import com.jalnenix.chelsea.delegate.predictions.PresenterMatchDayShotsOnTargetPredictorDelegate
import com.jalnenix.chelsea.screen.matchdaypredictor.MatchDayPredictorScreenContract
import com.jalnenix.chelsea.screen.matchdaypredictor.PredictorAnalyticsValuesProvider
import com.jalnenix.chelsea.screen.matchdaypredictor.tabs.nextgame.MatchDayPredictorNextGameScreenContract.AnswersLock
import com.jalnenix.chelsea.screen.matchdaypredictor.tabs.nextgame.MatchDayPredictorNextGameScreenContract.SelectedTeamsScore
import com.jalnenix.chelsea.screen.matchdaypredictor.tabs.nextgame.delegate.ClosedGameMessageDelegate
import com.jalnenix.chelsea.screen.matchdaypredictor.tabs.nextgame.delegate.CountDownDelegatesPresenter
import com.jalnenix.chelsea.screen.matchdaypredictor.tabs.nextgame.delegate.OffSeasonMessageDelegate
import com.jalnenix.chelsea.screen.matchdaypredictor.tabs.nextgame.delegate.OpenEnteredGameCountdownDelegate
import com.jalnenix.chelsea.screen.matchdaypredictor.tabs.nextgame.delegate.OpenGameCountDownDelegate
import com.jalnenix.chelsea.screen.matchdaypredictor.tabs.nextgame.delegate.PreGameCountDownDelegate
import com.jalnenix.common.base.activity.lifecycle.LifecycleManager
import com.jalnenix.common.base.adapter.SimpleAdapterDelegate
import com.jalnenix.common.base.mvp.RecyclerViewConfiguration
import com.jalnenix.common.data.adapter.delegate.AdapterDelegatesManager
import com.jalnenix.common.data.adapter.delegate.DefaultDelegatesManager

import dagger.Module
import dagger.Provides

import io.reactivex.Observable
import io.swagger.client.model.MultilangBootstrap

/**
 * The tab's presenter and its countdown are kept once per tab, shared by the fragment, the
 * presenter and the question rows, which all keep their answers in the one predictions holder.
 */
@Module
class MatchDayPredictorNextGameScreenModule {

    /**
     * Built on first request and reused afterwards. Two requests yield one instance, so the screen
     * presenter and all three countdown rows share it.
     */
    private var countDownDelegatesPresenter: CountDownDelegatesPresenter? = null
    /**
     * Built on first request. Later calls return it and ignore their arguments, so a changed
     * fragment or arguments bundle never reaches a new presenter while this module lives.
     */
    private var presenter: MatchDayPredictorNextGameScreenContract.Presenter? = null

    /**
     * With no arguments an empty bundle is read, giving the declared default false. This is
     * provided as a bare Boolean, so any unqualified Boolean request in this graph, including
     * providePresenter's areAnswersSubmitted, gets this flag.
     */
    @Provides
    fun provideAnswersSubmitted(fragment: MatchDayPredictorNextGameScreenFragment): Boolean =
            MatchDayPredictorNextGameScreenFragment.Arguments(fragment.arguments ?: Bundle()).areAnswersSubmitted

    /**
     * The elvis with also makes this build once, then store and reuse.
     */
    @Provides
    fun provideCountDownDelegatesPresenter(lifecycleManager: LifecycleManager) =
            countDownDelegatesPresenter ?: CountDownDelegatesPresenter(lifecycleManager).also { countDownDelegatesPresenter = it }

    /**
     * The argument bundle is read only on the first call. The screen state and the two scores come
     * from it, and everything else comes from the graph.
     */
    @Provides
    fun providePresenter(
            fragment: MatchDayPredictorNextGameScreenFragment,
            rootPresenter: MatchDayPredictorScreenContract.Presenter,
            resources: Resources,
            predictionsHolder: MatchDayPredictionsHolder,
            bootstrap: MultilangBootstrap,
            brazeAnalytics: BrazeAnalytics,
            userEngagementAnalytics: UserEngagementAnalytics,
            screenTracker: ScreenTracker,
            analyticsValuesProvider: PredictorAnalyticsValuesProvider,
            authManager: AuthManager,
            answersLockObservable: Observable<AnswersLock>,
            analyticsParamsMapper: AnalyticsParamsMapper,
            countDownDelegatesPresenter: CountDownDelegatesPresenter,
            areAnswersSubmitted: Boolean,
            userSettings: UserSettings
    ): MatchDayPredictorNextGameScreenContract.Presenter = presenter ?: MatchDayPredictorNextGameScreenFragment.Arguments(fragment.arguments ?: Bundle()).let {
        // Both scores go in as one SelectedTeamsScore, so a saved 2 and 1 become home 2 and away
        // 1. Keys that are not set leave the scores null.
        MatchDayPredictorNextGameScreenPresenter(rootPresenter, resources, predictionsHolder, bootstrap, it.screenState,
                SelectedTeamsScore(it.homeTeamScore, it.awayTeamScore), brazeAnalytics, userEngagementAnalytics, screenTracker,
                analyticsValuesProvider, authManager, answersLockObservable, analyticsParamsMapper, countDownDelegatesPresenter,
                areAnswersSubmitted, userSettings)
    }.also { presenter = it }

    /**
     * A new manager is built on each call, but the presenter, countdown presenter and holder
     * inside it are shared. Answers entered in the question rows therefore land in the holder the
     * fragment saves and restores.
     */
    @Provides
    fun provideAdapterDelegatesManager(
            presenter: MatchDayPredictorNextGameScreenContract.Presenter,
            countDownDelegatesPresenter: CountDownDelegatesPresenter,
            lifecycleManager: LifecycleManager,
            predictionsHolder: MatchDayPredictionsHolder
    ): AdapterDelegatesManager = DefaultDelegatesManager().apply {
        // The three countdown rows share one countdown delegate presenter, the same one given to
        // the screen presenter.
        addDelegate(PreGameCountDownDelegate(countDownDelegatesPresenter))
        addDelegate(OpenGameCountDownDelegate(countDownDelegatesPresenter))
        // The bound reference captures the presenter passed here, which is the cached one, so
        // button taps reach the presenter that drives the list.
        addDelegate(OpenEnteredGameCountdownDelegate(countDownDelegatesPresenter, presenter::onEditAnswersButtonClicked))
        // This row has a fixed layout and takes no callbacks or state.
        addDelegate(SimpleAdapterDelegate(R.layout.part_matchday_open_editing_game))
        addDelegate(ClosedGameMessageDelegate())
        addDelegate(OffSeasonMessageDelegate(presenter::onOffSeasonButtonClicked))
        // Each question row wraps a presenter delegate built around the shared holder. The
        // first-goal-time row below takes the holder directly.
        addDelegate(MatchdayScorePredictorDelegate(PresenterMatchDayScorePredictorDelegate(predictionsHolder)))
        addDelegate(MatchDayGoalScorerDelegate(PresenterMatchDayGoalScorerDelegate(predictionsHolder)))
        addDelegate(MatchdayOverallShotsPredictorDelegate(PresenterMatchDayOverallShotsPredictorDelegate(predictionsHolder)))
        addDelegate(MatchDayCornersPredictorDelegate(PresenterMatchDayCornersPredictorDelegate(predictionsHolder)))
        addDelegate(MatchDayShotsOnTargetPredictorDelegate(PresenterMatchDayShotsOnTargetPredictorDelegate(predictionsHolder)))
        addDelegate(MatchDayPossessionPredictorDelegate(PresenterMatchDayPossessionPredictorDelegate(predictionsHolder)))
        addDelegate(FirstGoalTimeDelegate(predictionsHolder))
        // This timer row depends on the lifecycle manager, not on the shared countdown delegate
        // presenter.
        addDelegate(MatchDayCountdownTimerDelegate(PresenterMatchDayCountDownTimerDelegate(lifecycleManager)))
        // Submitting takes two steps: this row calls onSubmitClicked, while
        // onSubmitAnswersConfirmed comes from the fragment's dialog.
        addDelegate(MatchDaySubmitDelegate(presenter::onSubmitClicked))
    }

    /**
     * The score question follows the game's header row.
     */
    @Provides
    fun provideRecyclerConfiguration(
            layoutManager: RecyclerView.LayoutManager,
            adapter: RecyclerView.Adapter<*>,
            presenter: MatchDayPredictorNextGameScreenContract.Presenter
    ): RecyclerViewConfiguration = RecyclerViewConfiguration {
        it.layoutManager = layoutManager
        it.adapter = adapter
        // The checker gets the cached presenter's onScrolledFromScoresQuestion and the value 1.
        // Each configure call adds one more listener to the view it is given.
        it.addOnScrollListener(InvisibleItemChecker(presenter::onScrolledFromScoresQuestion, 1))
    }
}
