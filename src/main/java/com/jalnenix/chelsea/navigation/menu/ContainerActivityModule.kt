package com.jalnenix.chelsea.navigation.menu

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.ix.analytics.userengagement.UserEngagementAnalytics
import co.ix.badgedetails.BadgeDetailsScreenFragment
import co.ix.badgedetails.BadgeDetailsScreenModule
import co.ix.chelsea.auth.gigya.UserSettings
import co.ix.chelsea.screens.badgescollection.BadgesCollectionScreenFragment
import co.ix.chelsea.screens.badgescollection.BadgesCollectionScreenModule
import co.ix.chelsea.screens.common.navigation.AppScreensMatcher
import co.ix.chelsea.screens.common.navigation.base.UriRouter
import co.ix.chelsea.screens.forgotpassword.ForgotPasswordScreenFragment
import co.ix.chelsea.screens.forgotpassword.ForgotPasswordScreenModule
import co.ix.chelsea.screens.settings.achievements.AchievementsSettingsScreenFragment
import co.ix.chelsea.screens.settings.achievements.AchievementsSettingsScreenModule
import co.ix.chelsea.screens.settings.privacy.PrivacySettingsScreenFragment
import co.ix.chelsea.screens.settings.privacy.PrivacySettingsScreenModule
import com.chelseafc.the5thstand.R
import com.jalnenix.chelsea.activity.DialogsFactory
import com.jalnenix.chelsea.activity.OgActivity
import com.jalnenix.chelsea.application.AppStatus
import com.jalnenix.chelsea.audio.AudioCommentaryManager
import com.jalnenix.chelsea.debug.DebuggableSettings
import com.jalnenix.chelsea.interactor.LiveStreamInteractor
import com.jalnenix.chelsea.interactor.chat.ChatUserRepository
import com.jalnenix.chelsea.remoteconfig.RemoteConfigManager
import com.jalnenix.chelsea.screen.authorisation.AuthScreenFragment
import com.jalnenix.chelsea.screen.authorisation.AuthScreenModule
import com.jalnenix.chelsea.screen.authorisation.ThankYouLegacyScreenFragment
import com.jalnenix.chelsea.screen.authorisation.ThankYouLegacyScreenModule
import com.jalnenix.chelsea.screen.chathub.ChatHubContract
import com.jalnenix.chelsea.screen.emailverification.EmailVerificationFragment
import com.jalnenix.chelsea.screen.emailverification.EmailVerificationModule
import com.jalnenix.chelsea.screen.empty.EmptyScreenFragment
import com.jalnenix.chelsea.screen.empty.EmptyScreenModule
import com.jalnenix.chelsea.screen.follow.configuration.FollowScreenConfiguration
import com.jalnenix.chelsea.screen.licenses.LicensesScreenFragment
import com.jalnenix.chelsea.screen.licenses.LicensesScreenModule
import com.jalnenix.chelsea.screen.matchcenter.tabs.lineups.LineupsTabFragment
import com.jalnenix.chelsea.screen.matchcenter.tabs.lineups.LineupsTabModule
import com.jalnenix.chelsea.screen.matchcenter.tabs.stats.StatisticsTabFragment
import com.jalnenix.chelsea.screen.matchcenter.tabs.stats.StatisticsTabModule
import com.jalnenix.chelsea.screen.matchcheckin.MatchCheckInInformationScreenFragment
import com.jalnenix.chelsea.screen.matchcheckin.MatchCheckInInformationScreenModule
import com.jalnenix.chelsea.screen.matchdaypredictor.landing.MatchDayPredictorLandingScreenFragment
import com.jalnenix.chelsea.screen.matchdaypredictor.landing.MatchDayPredictorLandingScreenModule
import com.jalnenix.chelsea.screen.matches.redesign.MatchesScreenContract
import com.jalnenix.chelsea.screen.matches.redesign.MatchesScreenFragment
import com.jalnenix.chelsea.screen.matches.redesign.MatchesScreenModule
import com.jalnenix.chelsea.screen.matches.results.ResultsTabFragment
import com.jalnenix.chelsea.screen.matches.results.ResultsTabModule
import com.jalnenix.chelsea.screen.matches.standings.StandingsTabFragment
import com.jalnenix.chelsea.screen.matches.standings.StandingsTabModule
import com.jalnenix.chelsea.screen.more.MoreScreenContract
import com.jalnenix.chelsea.screen.more.MoreScreenFragment
import com.jalnenix.chelsea.screen.more.MoreScreenModule
import com.jalnenix.chelsea.screen.newslist.NewsListScreenFragment
import com.jalnenix.chelsea.screen.newslist.NewsListScreenModule
import com.jalnenix.chelsea.screen.shop.ShopScreenFragment
import com.jalnenix.chelsea.screen.shop.ShopScreenModule
import com.jalnenix.chelsea.screen.thankyou.ThankYouScreenFragment
import com.jalnenix.chelsea.screen.thankyou.ThankYouScreenModule
import com.jalnenix.chelsea.screen.usercheckins.UserMatchCheckinsFragment
import com.jalnenix.chelsea.screen.usercheckins.UserMatchCheckinsModule
import com.jalnenix.chelsea.screen.verifylater.VerifyLaterFragment
import com.jalnenix.chelsea.screen.verifylater.VerifyLaterModule
import com.jalnenix.chelsea.screen.watch.WatchScreenContract
import com.jalnenix.chelsea.screen.web.WebViewScreenFragment
import com.jalnenix.chelsea.screen.web.WebViewScreenModule
import com.jalnenix.common.base.activity.lifecycle.ScreenLifecycleManager
import com.jalnenix.common.base.adapter.ListDelegateAdapter
import com.jalnenix.common.data.adapter.delegate.AdapterDelegatesManager
import dagger.Module
import dagger.Provides
import dagger.android.ContributesAndroidInjector

/**
 * The presenters of the container activities, which are also their navigators.
 */
@Module(includes = [ContainerActivityModule.Screens::class])
class ContainerActivityModule {

    @Provides
    fun provideContainerNavigator(
            activity: OgActivity<*>,
            router: UriRouter,
            dialogsFactory: DialogsFactory,
            screensMatcher: AppScreensMatcher
    ) = ActivityContainerNavigator(activity, router, FollowScreenConfiguration(), dialogsFactory, screensMatcher)

    @Provides
    fun provideMenuContainerNavigator(
            activity: OgActivity<*>,
            router: UriRouter,
            audioCommentaryManager: AudioCommentaryManager,
            liveStreamInteractor: LiveStreamInteractor,
            remoteConfigManager: RemoteConfigManager,
            appStatus: AppStatus,
            userEngagementAnalytics: UserEngagementAnalytics,
            userSettings: UserSettings,
            chatUserRepository: ChatUserRepository,
            debuggableSettings: DebuggableSettings,
            dialogsFactory: DialogsFactory,
            screensMatcher: AppScreensMatcher
    ) = MenuActivityContainerNavigator(activity, router, FollowScreenConfiguration(), mapOf(
            R.id.menu_follow to FollowScreenConfiguration(),
            R.id.menu_matches to MatchesScreenContract.Configuration(),
            R.id.menu_watch to WatchScreenContract.Configuration(),
            R.id.menu_chat_hub to ChatHubContract.Configuration(),
            R.id.menu_more to MoreScreenContract.Configuration()
    ), audioCommentaryManager, liveStreamInteractor, remoteConfigManager, ScreenLifecycleManager(activity.lifecycle), appStatus,
            userEngagementAnalytics, userSettings, chatUserRepository, debuggableSettings, dialogsFactory, screensMatcher)

    /**
     * What the list screens' recycler configurations take: a vertical list over the screen's delegates.
     */
    @Module
    class Lists {
        @Provides
        fun provideLayoutManager(context: Context): RecyclerView.LayoutManager = LinearLayoutManager(context)

        @Provides
        fun provideAdapter(delegatesManager: AdapterDelegatesManager): RecyclerView.Adapter<*> = ListDelegateAdapter<Any>(delegatesManager)

        @Provides
        fun provideItemDecoration(): RecyclerView.ItemDecoration = object : RecyclerView.ItemDecoration() {}
    }

    /**
     * The screens these activities show, each injected from its own module.
     */
    @Module
    abstract class Screens {
            @ContributesAndroidInjector(modules = [BadgeDetailsScreenModule::class, Lists::class])
            abstract fun badgeDetailsScreenFragment(): BadgeDetailsScreenFragment

            @ContributesAndroidInjector(modules = [BadgesCollectionScreenModule::class, Lists::class])
            abstract fun badgesCollectionScreenFragment(): BadgesCollectionScreenFragment

            @ContributesAndroidInjector(modules = [ForgotPasswordScreenModule::class, Lists::class])
            abstract fun forgotPasswordScreenFragment(): ForgotPasswordScreenFragment

            @ContributesAndroidInjector(modules = [AchievementsSettingsScreenModule::class, Lists::class])
            abstract fun achievementsSettingsScreenFragment(): AchievementsSettingsScreenFragment

            @ContributesAndroidInjector(modules = [PrivacySettingsScreenModule::class, Lists::class])
            abstract fun privacySettingsScreenFragment(): PrivacySettingsScreenFragment

            @ContributesAndroidInjector(modules = [AuthScreenModule::class, Lists::class])
            abstract fun authScreenFragment(): AuthScreenFragment

            @ContributesAndroidInjector(modules = [ThankYouLegacyScreenModule::class, Lists::class])
            abstract fun thankYouLegacyScreenFragment(): ThankYouLegacyScreenFragment

            @ContributesAndroidInjector(modules = [EmailVerificationModule::class, Lists::class])
            abstract fun emailVerificationFragment(): EmailVerificationFragment

            @ContributesAndroidInjector(modules = [EmptyScreenModule::class, Lists::class])
            abstract fun emptyScreenFragment(): EmptyScreenFragment

            @ContributesAndroidInjector(modules = [LicensesScreenModule::class, Lists::class])
            abstract fun licensesScreenFragment(): LicensesScreenFragment

            @ContributesAndroidInjector(modules = [LineupsTabModule::class, Lists::class])
            abstract fun lineupsTabFragment(): LineupsTabFragment

            @ContributesAndroidInjector(modules = [StatisticsTabModule::class, Lists::class])
            abstract fun statisticsTabFragment(): StatisticsTabFragment

            @ContributesAndroidInjector(modules = [MatchCheckInInformationScreenModule::class, Lists::class])
            abstract fun matchCheckInInformationScreenFragment(): MatchCheckInInformationScreenFragment

            @ContributesAndroidInjector(modules = [MatchDayPredictorLandingScreenModule::class, Lists::class])
            abstract fun matchDayPredictorLandingScreenFragment(): MatchDayPredictorLandingScreenFragment

            @ContributesAndroidInjector(modules = [MatchesScreenModule::class, Lists::class])
            abstract fun matchesScreenFragment(): MatchesScreenFragment

            @ContributesAndroidInjector(modules = [ResultsTabModule::class, Lists::class])
            abstract fun resultsTabFragment(): ResultsTabFragment

            @ContributesAndroidInjector(modules = [StandingsTabModule::class, Lists::class])
            abstract fun standingsTabFragment(): StandingsTabFragment

            @ContributesAndroidInjector(modules = [MoreScreenModule::class, Lists::class])
            abstract fun moreScreenFragment(): MoreScreenFragment

            @ContributesAndroidInjector(modules = [NewsListScreenModule::class, Lists::class])
            abstract fun newsListScreenFragment(): NewsListScreenFragment

            @ContributesAndroidInjector(modules = [ShopScreenModule::class, Lists::class])
            abstract fun shopScreenFragment(): ShopScreenFragment

            @ContributesAndroidInjector(modules = [ThankYouScreenModule::class, Lists::class])
            abstract fun thankYouScreenFragment(): ThankYouScreenFragment

            @ContributesAndroidInjector(modules = [UserMatchCheckinsModule::class, Lists::class])
            abstract fun userMatchCheckinsFragment(): UserMatchCheckinsFragment

            @ContributesAndroidInjector(modules = [VerifyLaterModule::class, Lists::class])
            abstract fun verifyLaterFragment(): VerifyLaterFragment

            @ContributesAndroidInjector(modules = [WebViewScreenModule::class, Lists::class])
            abstract fun webViewScreenFragment(): WebViewScreenFragment
    }
}
