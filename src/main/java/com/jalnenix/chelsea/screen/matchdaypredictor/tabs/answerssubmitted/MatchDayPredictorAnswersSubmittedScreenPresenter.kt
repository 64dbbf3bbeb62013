/*
 * Builds the list shown after a user has submitted match day predictions, and handles the screen's
 * follow and share actions. The cached statistics feed for one match and user is zipped in
 * onMapData with the game's questions from the root presenter, turned into delegate items, and
 * handed to the view by onData. Follow navigates to the match center or the follow screen. Share
 * creates a link on the io scheduler and shares it on the main thread, then tracks the share. Its
 * subscription is kept in disposables, and sharing is gated by a remote config flag.
 */
package com.jalnenix.chelsea.screen.matchdaypredictor.tabs.answerssubmitted

import co.ix.chelsea.repository.base.CachedLiveFeed

import co.ix.analytics.userengagement.ScreenTracker
import co.ix.analytics.userengagement.ShareEvent
import co.ix.analytics.userengagement.UserEngagementAnalytics
import com.jalnenix.chelsea.delegate.predictions.aftersubmission.MatchDaySubmittedFooterDelegateItem
import com.jalnenix.chelsea.delegate.predictions.aftersubmission.MatchDaySubmittedHeaderDelegateItem
import com.jalnenix.chelsea.delegate.predictions.aftersubmission.MatchDaySubmittedStatsFirstItem
import com.jalnenix.chelsea.delegate.predictions.aftersubmission.MatchDaySubmittedStatsSecondItem
import com.jalnenix.chelsea.interactor.PredictionsGameInteractor
import com.jalnenix.chelsea.navigation.ToastConfiguration
import com.jalnenix.chelsea.navigation.base.UriRouter
import com.jalnenix.chelsea.navigation.base.navigate
import com.jalnenix.chelsea.remoteconfig.RemoteConfigManager
import com.jalnenix.chelsea.screen.SingleFeedPresenter
import com.jalnenix.chelsea.screen.follow.FollowScreenContract
import com.jalnenix.chelsea.screen.matchcenter.MatchCenterScreenContract
import com.jalnenix.chelsea.screen.matchdaypredictor.MatchDayPredictorScreenContract
import com.jalnenix.chelsea.screen.matchdaypredictor.PredictionsGameConfiguration
import com.jalnenix.chelsea.screen.matchdaypredictor.PredictorAnalyticsValuesProvider
import com.jalnenix.chelsea.share.AppsFlyerShareLinkGenerator
import com.jalnenix.chelsea.share.SharingManager
import com.jalnenix.common.image.ImageUrlBuilder

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import io.swagger.client.model.ChelseaFirstGoalTimeQuestion
import io.swagger.client.model.ChelseaGoalScorerQuestion
import io.swagger.client.model.GetUserPredictionsStatistics
import io.swagger.client.model.Image

import timber.log.Timber

class MatchDayPredictorAnswersSubmittedScreenPresenter(
    predictionsGameInteractor: PredictionsGameInteractor,
    private val rootPresenter: MatchDayPredictorScreenContract.Presenter,
    private val answersSubmittedConfig: MatchDayPredictorAnswersSubmittedScreenContract.Config,
    private val router: UriRouter,
    private val sharingManager: SharingManager,
    analytics: ScreenTracker,
    private val remoteConfigManager: RemoteConfigManager,
    private val shareLinkGenerator: AppsFlyerShareLinkGenerator,
    private val userEngagementAnalytics: UserEngagementAnalytics,
    private val imageUrlBuilder: ImageUrlBuilder,
    private val analyticsValuesProvider: PredictorAnalyticsValuesProvider
) : SingleFeedPresenter(), MatchDayPredictorAnswersSubmittedScreenContract.Presenter {

    /**
     * The feed is keyed by the pair of match id and user id, so each match and user combination
     * gets its own cached statistics.
     */
    override val feed: CachedLiveFeed<GetUserPredictionsStatistics> = predictionsGameInteractor.userPredictionStatistics
        .get(answersSubmittedConfig.matchId to answersSubmittedConfig.userId)

    override fun onData(data: List<Any>) {
        // onLoaded runs on any view, but setItems runs only when the view is the answers-submitted
        // View type; otherwise the items are dropped.
        view?.onLoaded()
        (view as? MatchDayPredictorAnswersSubmittedScreenContract.View)?.setItems(data)
    }

    override fun onFollowClick() {
        // The config flag picks the destination, with the match center opened for this same match
        // id.
        if (answersSubmittedConfig.hasMatchCenter) {
            router.navigate(MatchCenterScreenContract.Configuration(answersSubmittedConfig.matchId))
        } else {
            router.navigate(FollowScreenContract.Configuration())
        }
    }

    /**
     * Zip pairs one value from each source, and Observable.just emits once, so this emits at most
     * one list, built with the first questions list from the root presenter. The zipped statistics
     * argument is ignored because data is read directly from the closure.
     */
    @Suppress("BooleanLiteralArgument")
    override fun onMapData(data: GetUserPredictionsStatistics): Observable<*> =
        Observable.zip(
            Observable.just(data),
            rootPresenter
                .gameUserStateObservable
                .map { gameUserState -> gameUserState.gameState.questions },
            BiFunction { _: GetUserPredictionsStatistics, questions: List<*> ->
                mutableListOf<Any>()
                    .apply {
                        // The item order is header, first goal time stats, goal scorer stats,
                        // general statistics, footer. For example, with null statistics the list
                        // is just header, general statistics, footer.
                        add(MatchDaySubmittedHeaderDelegateItem())
                        val predictionStats = data.statistics
                        if (predictionStats != null) {
                            // Only the first question of each type is used. Its stat is found by
                            // matching questionId, and if none matches, no item is added for that
                            // question.
                            questions.filterIsInstance(ChelseaFirstGoalTimeQuestion::class.java).firstOrNull()?.let { timeQuestion ->
                                predictionStats
                                    .firstOrNull { statistic -> statistic.questionId == timeQuestion.id }
                                    ?.apply { add(MatchDaySubmittedStatsFirstItem(this)) }
                            }

                            questions.filterIsInstance(ChelseaGoalScorerQuestion::class.java).firstOrNull()?.let { scorerQuestion ->
                                predictionStats
                                    .firstOrNull { statistic -> statistic.questionId == scorerQuestion.id }
                                    ?.apply { add(MatchDaySubmittedStatsSecondItem(this)) }
                            }
                        }
                        // The general statistics object is added as is, not wrapped in a delegate
                        // item.
                        add(data.generalStatistics)
                        add(MatchDaySubmittedFooterDelegateItem())
                    }
            }
        )

    override fun onShareClick(title: String, description: String, image: Image) {
        // The share work is wrapped in a lambda so it runs only when the feature flag check
        // passes.
        val action = {

            val predictorLink =
                PredictionsGameConfiguration("next-game").uri
                    .schemeSpecificPart
                    .replace("//", "")

            val imageUrl = imageUrlBuilder.buildUrl(image, -1, -1)

            val disposable = shareLinkGenerator
                .generateSharingUrl(title, description, image, predictorLink)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ link ->
                    sharingManager.share(link, title, imageUrl)

                    // The analytics event is built and tracked only after the link is generated
                    // and passed to the sharing manager. A failure goes to Timber instead, and
                    // nothing is tracked.
                    ShareEvent.ShareEventBuilder().apply {
                        section("play predictor")
                        sectionL2("next game - answers")
                        sharingUrl(link)

                        // sectionL1 is set only when the provider returns a non-null value.
                        analyticsValuesProvider.sectionL1?.apply {
                            sectionL1(this)
                        }
                    }
                        .build().let {
                            userEngagementAnalytics.trackEvent(it)
                        }
                }, Timber::e)

            disposables.add(disposable)
        }

        // Sharing is only allowed once the feature is switched on in remote config
        if (remoteConfigManager.getCachedBoolean("predictions_game_enable_feature") == true) {
            // A missing cached value compares unequal to true, so sharing is treated as off.
            action.invoke()
        } else {
            // When the flag is not on, a toast is shown instead, and no link is generated.
            router.navigate(ToastConfiguration("Sharing will be available at the start of the 2020/21 season"), null)
        }
    }
}
