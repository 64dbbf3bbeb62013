/*
 * Dagger bindings for the container activities: two navigators built from the current OgActivity
 * and its routing helpers, and, through the included Screens module, one generated fragment
 * injector per screen. Each injector installs that screen's own module and, for most screens, the
 * nested Lists module. The Lists layout manager, adapter, empty decoration and media info creator
 * are then resolved inside the fragment's own subcomponent. Neither navigator provider has a
 * scope, so each injection request builds a fresh navigator with its own
 * FollowScreenConfiguration. The menu variant also gets its own ScreenLifecycleManager. Scope
 * annotations on a few injector methods make the generated subcomponents the owners of the
 * matching scoped bindings.
 */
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
import com.jalnenix.chelsea.screen.allboxsets.AllBoxsetsScreenFragment
import com.jalnenix.chelsea.screen.allboxsets.AllBoxsetsScreenModule
import com.jalnenix.chelsea.screen.article.ArticleScreenFragment
import com.jalnenix.chelsea.screen.article.ArticleScreenModule
import com.jalnenix.chelsea.screen.authorisation.AuthScreenFragment
import com.jalnenix.chelsea.screen.authorisation.AuthScreenModule
import com.jalnenix.chelsea.screen.authorisation.ThankYouLegacyScreenFragment
import com.jalnenix.chelsea.screen.authorisation.ThankYouLegacyScreenModule
import com.jalnenix.chelsea.screen.boxset.BoxsetScreenFragment
import com.jalnenix.chelsea.screen.boxset.BoxsetScreenModule
import com.jalnenix.chelsea.screen.boxsetvideo.BoxsetVideoScreenFragment
import com.jalnenix.chelsea.screen.boxsetvideo.BoxsetVideoScreenModule
import com.jalnenix.chelsea.screen.chatcarcass.ChatRoomModule
import com.jalnenix.chelsea.screen.chathub.ChatHubContract
import com.jalnenix.chelsea.screen.chathub.ChatHubFragment
import com.jalnenix.chelsea.screen.chathub.ChatHubModule
import com.jalnenix.chelsea.screen.comments.CommentsScreenFragment
import com.jalnenix.chelsea.screen.comments.CommentsScreenModule
import com.jalnenix.chelsea.screen.editorialchat.EditorialChatScreenFragment
import com.jalnenix.chelsea.screen.editorialchat.EditorialChatScreenModule
import com.jalnenix.chelsea.screen.editorialchat.content.EditorialChatContentFragment
import com.jalnenix.chelsea.screen.editorialchat.content.EditorialChatContentModule
import com.jalnenix.chelsea.screen.editprofile.EditProfileScreenFragment
import com.jalnenix.chelsea.screen.editprofile.EditProfileScreenModule
import com.jalnenix.chelsea.screen.emailverification.EmailVerificationFragment
import com.jalnenix.chelsea.screen.emailverification.EmailVerificationModule
import com.jalnenix.chelsea.screen.empty.EmptyScreenFragment
import com.jalnenix.chelsea.screen.empty.EmptyScreenModule
import com.jalnenix.chelsea.screen.findclub.FindClubScreenFragment
import com.jalnenix.chelsea.screen.findclub.FindClubScreenModule
import com.jalnenix.chelsea.screen.follow.FollowScreenFragment
import com.jalnenix.chelsea.screen.follow.FollowScreenModule
import com.jalnenix.chelsea.screen.follow.configuration.FollowScreenConfiguration
import com.jalnenix.chelsea.screen.fullprofile.FullProfileScreenFragment
import com.jalnenix.chelsea.screen.fullprofile.FullProfileScreenModule
import com.jalnenix.chelsea.screen.joinus.JoinUsScreenFragment
import com.jalnenix.chelsea.screen.joinus.JoinUsScreenModule
import com.jalnenix.chelsea.screen.language.LanguageScreenFragment
import com.jalnenix.chelsea.screen.language.LanguageScreenModule
import com.jalnenix.chelsea.screen.licenses.LicensesScreenFragment
import com.jalnenix.chelsea.screen.licenses.LicensesScreenModule
import com.jalnenix.chelsea.screen.matchcenter.MatchCenterScreenFragment
import com.jalnenix.chelsea.screen.matchcenter.MatchCenterScreenModule
import com.jalnenix.chelsea.screen.matchcenter.tabs.chat.ChatTabFragment
import com.jalnenix.chelsea.screen.matchcenter.tabs.chat.ChatTabModule
import com.jalnenix.chelsea.screen.matchcenter.tabs.commentary.CommentaryTabFragment
import com.jalnenix.chelsea.screen.matchcenter.tabs.commentary.CommentaryTabModule
import com.jalnenix.chelsea.screen.matchcenter.tabs.lineups.LineupsTabFragment
import com.jalnenix.chelsea.screen.matchcenter.tabs.lineups.LineupsTabModule
import com.jalnenix.chelsea.screen.matchcenter.tabs.media.MediaTabFragment
import com.jalnenix.chelsea.screen.matchcenter.tabs.media.MediaTabModule
import com.jalnenix.chelsea.screen.matchcenter.tabs.stats.StatisticsTabFragment
import com.jalnenix.chelsea.screen.matchcenter.tabs.stats.StatisticsTabModule
import com.jalnenix.chelsea.screen.matchcheckin.MatchCheckInInformationScreenFragment
import com.jalnenix.chelsea.screen.matchcheckin.MatchCheckInInformationScreenModule
import com.jalnenix.chelsea.screen.matchdaypredictor.MatchDayPredictorScreenFragment
import com.jalnenix.chelsea.screen.matchdaypredictor.MatchDayPredictorScreenModule
import com.jalnenix.chelsea.screen.matchdaypredictor.landing.MatchDayPredictorLandingScreenFragment
import com.jalnenix.chelsea.screen.matchdaypredictor.landing.MatchDayPredictorLandingScreenModule
import com.jalnenix.chelsea.screen.matches.fixtures.FixturesTabFragment
import com.jalnenix.chelsea.screen.matches.fixtures.FixturesTabModule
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
import com.jalnenix.chelsea.screen.notifications.NotificationsScreenFragment
import com.jalnenix.chelsea.screen.notifications.NotificationsScreenModule
import com.jalnenix.chelsea.screen.settings.SettingsScreenFragment
import com.jalnenix.chelsea.screen.settings.SettingsScreenModule
import com.jalnenix.chelsea.screen.settings.communicationprefs.CommunicationPreferencesScreenFragment
import com.jalnenix.chelsea.screen.settings.communicationprefs.CommunicationPreferencesScreenModule
import com.jalnenix.chelsea.screen.shop.ShopScreenFragment
import com.jalnenix.chelsea.screen.shop.ShopScreenModule
import com.jalnenix.chelsea.screen.supportersclub.SupportersClubScreenFragment
import com.jalnenix.chelsea.screen.supportersclub.SupportersClubScreenModule
import com.jalnenix.chelsea.screen.supportersclubshub.SupportersClubsHubScreenFragment
import com.jalnenix.chelsea.screen.supportersclubshub.SupportersClubsHubScreenModule
import com.jalnenix.chelsea.screen.swipe.SwipeScreenFragment
import com.jalnenix.chelsea.screen.swipe.SwipeScreenModule
import com.jalnenix.chelsea.screen.thankyou.ThankYouScreenFragment
import com.jalnenix.chelsea.screen.thankyou.ThankYouScreenModule
import com.jalnenix.chelsea.screen.usercheckins.UserMatchCheckinsFragment
import com.jalnenix.chelsea.screen.usercheckins.UserMatchCheckinsModule
import com.jalnenix.chelsea.screen.verifylater.VerifyLaterFragment
import com.jalnenix.chelsea.screen.verifylater.VerifyLaterModule
import com.jalnenix.chelsea.screen.video.MediaInfoCreator
import com.jalnenix.chelsea.screen.video.details.VideoDetailsScreenFragment
import com.jalnenix.chelsea.screen.video.details.VideoDetailsScreenModule
import com.jalnenix.chelsea.screen.watch.WatchScreenContract
import com.jalnenix.chelsea.screen.watch.WatchScreenFragment
import com.jalnenix.chelsea.screen.watch.WatchScreenModule
import com.jalnenix.chelsea.screen.watchlist.WatchListScreenFragment
import com.jalnenix.chelsea.screen.watchlist.WatchListScreenModule
import com.jalnenix.chelsea.screen.web.WebViewScreenFragment
import com.jalnenix.chelsea.screen.web.WebViewScreenModule
import com.jalnenix.common.base.activity.lifecycle.LifecycleManager
import com.jalnenix.common.base.activity.lifecycle.ScreenLifecycleManager
import com.jalnenix.common.base.adapter.ListDelegateAdapter
import com.jalnenix.common.data.adapter.delegate.AdapterDelegatesManager
import dagger.Module
import dagger.Provides
import dagger.android.ContributesAndroidInjector
import io.swagger.client.api.LambdaCDNApi
import io.swagger.client.model.JWConfiguration

/**
 * The presenters of the container activities, which are also their navigators.
 */
@Module(includes = [ContainerActivityModule.Screens::class])
class ContainerActivityModule {

    /**
     * Builds the plain navigator from the activity, the router, the dialogs factory and the
     * screens matcher, with a newly created FollowScreenConfiguration as its third argument. The
     * method is unscoped, so two classes that inject ActivityContainerNavigator receive two
     * separate navigators.
     */
    @Provides
    fun provideContainerNavigator(
            activity: OgActivity<*>,
            router: UriRouter,
            dialogsFactory: DialogsFactory,
            screensMatcher: AppScreensMatcher
    ) = ActivityContainerNavigator(activity, router, FollowScreenConfiguration(), dialogsFactory, screensMatcher)

    /**
     * Builds the navigator for activities with a bottom menu. Besides its own
     * FollowScreenConfiguration, it gets a map from five menu item ids to a new configuration
     * each; for example, R.id.menu_watch maps to a fresh WatchScreenContract.Configuration, and an
     * id outside these five has no entry. The ScreenLifecycleManager is created here over
     * activity.lifecycle, so it follows the same activity passed as the first argument. The other
     * services are passed through as injected, in the constructor's order.
     */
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
     * What the list screens' recycler configurations take: a vertical list over the screen's delegates;
     * and the video info of the screens' players, bound to the screen's lifecycle.
     */
    @Module
    class Lists {
        // LinearLayoutManager built with only a context lays items out vertically and not
        // reversed. The method has no scope, so every request gets a new instance.
        @Provides
        fun provideLayoutManager(context: Context): RecyclerView.LayoutManager = LinearLayoutManager(context)

        // The AdapterDelegatesManager must be bound in the fragment's subcomponent or one of its
        // parents, or Dagger fails the build. The adapter is typed over Any, so one list can hold
        // items of unrelated types.
        @Provides
        fun provideAdapter(delegatesManager: AdapterDelegatesManager): RecyclerView.Adapter<*> = ListDelegateAdapter<Any>(delegatesManager)

        // Anonymous ItemDecoration that overrides nothing: it adds zero offsets and draws nothing.
        // A list screen that needs a decoration therefore gets one that leaves its layout
        // unchanged.
        @Provides
        fun provideItemDecoration(): RecyclerView.ItemDecoration = object : RecyclerView.ItemDecoration() {}

        // Takes the LifecycleManager bound in the subcomponent that asks for it, so the creator
        // follows that graph's lifecycle. The CDN API, the player configuration and the debug
        // settings come from the enclosing graph. Unscoped, so each injection point gets its own
        // creator.
        @Provides
        fun provideMediaInfoCreator(lambdaCDNApi: LambdaCDNApi, jwConfiguration: JWConfiguration, lifecycleManager: LifecycleManager,
                                    debuggableSettings: DebuggableSettings) =
                MediaInfoCreator(lambdaCDNApi, jwConfiguration, lifecycleManager, debuggableSettings)
    }

    /**
     * The screens these activities show, each injected from its own module.
     */
    @Module
    abstract class Screens {
            /**
             * dagger.android builds a new subcomponent for each injected fragment. TeamScope on
             * this method scopes that subcomponent, so any TeamScope binding reached from
             * MatchesScreenModule is created once per fragment and shared within it. Lists is not
             * installed here, so no RecyclerView binding comes from it.
             */
            @MatchesScreenModule.TeamScope
            @ContributesAndroidInjector(modules = [MatchesScreenModule::class])
            abstract fun matchesScreenFragment(): MatchesScreenFragment

            /**
             * RoomScope makes each editorial chat fragment own its RoomScope bindings, such as
             * those ChatRoomModule declares when they are reachable from
             * EditorialChatScreenModule. Everything injected in that fragment's subcomponent then
             * shares one instance of each.
             */
            @ChatRoomModule.RoomScope
            @ContributesAndroidInjector(modules = [EditorialChatScreenModule::class])
            abstract fun editorialChatScreenFragment(): EditorialChatScreenFragment

            /**
             * Same RoomScope as the editorial chat, but each fragment still gets its own
             * subcomponent. A match centre and an editorial chat alive together therefore hold
             * separate room-scoped instances, not one shared room.
             */
            @ChatRoomModule.RoomScope
            @ContributesAndroidInjector(modules = [MatchCenterScreenModule::class])
            abstract fun matchCenterScreenFragment(): MatchCenterScreenFragment

            /**
             * Third RoomScope screen; like the match centre, it gets no Lists bindings, so any
             * recycler parts it injects must come from SupportersClubScreenModule or a parent
             * graph.
             */
            @ChatRoomModule.RoomScope
            @ContributesAndroidInjector(modules = [SupportersClubScreenModule::class])
            abstract fun supportersClubScreenFragment(): SupportersClubScreenFragment

            /**
             * This subcomponent has no scope, so a scoped binding in
             * SupportersClubsHubScreenModule whose scope no ancestor declares would be rejected by
             * Dagger at build time.
             */
            @ContributesAndroidInjector(modules = [SupportersClubsHubScreenModule::class])
            abstract fun supportersClubsHubScreenFragment(): SupportersClubsHubScreenFragment

            /**
             * Lists is installed beside the screen module. If the screen module also bound
             * RecyclerView.LayoutManager, RecyclerView.Adapter, RecyclerView.ItemDecoration or
             * MediaInfoCreator, Dagger would report a duplicate binding.
             */
            @ContributesAndroidInjector(modules = [FindClubScreenModule::class, Lists::class])
            abstract fun findClubScreenFragment(): FindClubScreenFragment

            /**
             * PageScope scopes each article fragment's subcomponent, so PageScope bindings from
             * ArticleScreenModule live as long as that fragment's graph. The unscoped Lists
             * bindings are still new per request inside it.
             */
            @ArticleScreenModule.PageScope
            @ContributesAndroidInjector(modules = [ArticleScreenModule::class, Lists::class])
            abstract fun articleScreenFragment(): ArticleScreenFragment

            @ContributesAndroidInjector(modules = [CommentsScreenModule::class, Lists::class])
            abstract fun commentsScreenFragment(): CommentsScreenFragment

            /**
             * Only ShopScreenModule is installed, so the shop's graph has no Lists bindings.
             */
            @ContributesAndroidInjector(modules = [ShopScreenModule::class])
            abstract fun shopScreenFragment(): ShopScreenFragment

            /**
             * Only SwipeScreenModule is installed; nothing from Lists is available here.
             */
            @ContributesAndroidInjector(modules = [SwipeScreenModule::class])
            abstract fun swipeScreenFragment(): SwipeScreenFragment

            /**
             * BadgeDetailsScreenModule lives in another package tree, but it is installed with
             * Lists like the other list screens.
             */
            @ContributesAndroidInjector(modules = [BadgeDetailsScreenModule::class, Lists::class])
            abstract fun badgeDetailsScreenFragment(): BadgeDetailsScreenFragment

            @ContributesAndroidInjector(modules = [BadgesCollectionScreenModule::class, Lists::class])
            abstract fun badgesCollectionScreenFragment(): BadgesCollectionScreenFragment

            @ContributesAndroidInjector(modules = [ForgotPasswordScreenModule::class, Lists::class])
            abstract fun forgotPasswordScreenFragment(): ForgotPasswordScreenFragment

            @ContributesAndroidInjector(modules = [AchievementsSettingsScreenModule::class, Lists::class])
            abstract fun achievementsSettingsScreenFragment(): AchievementsSettingsScreenFragment

            @ContributesAndroidInjector(modules = [SettingsScreenModule::class, Lists::class])
            abstract fun settingsScreenFragment(): SettingsScreenFragment

            /**
             * ScreenScope scopes this subcomponent for PrivacySettingsScreenModule's scoped
             * bindings. Lists adds only unscoped ones, so each injection point still gets its own
             * layout manager or adapter.
             */
            @PrivacySettingsScreenModule.ScreenScope
            @ContributesAndroidInjector(modules = [PrivacySettingsScreenModule::class, Lists::class])
            abstract fun privacySettingsScreenFragment(): PrivacySettingsScreenFragment

            @ContributesAndroidInjector(modules = [AllBoxsetsScreenModule::class, Lists::class])
            abstract fun allBoxsetsScreenFragment(): AllBoxsetsScreenFragment

            @ContributesAndroidInjector(modules = [AuthScreenModule::class, Lists::class])
            abstract fun authScreenFragment(): AuthScreenFragment

            @ContributesAndroidInjector(modules = [ThankYouLegacyScreenModule::class, Lists::class])
            abstract fun thankYouLegacyScreenFragment(): ThankYouLegacyScreenFragment

            @ContributesAndroidInjector(modules = [BoxsetScreenModule::class, Lists::class])
            abstract fun boxsetScreenFragment(): BoxsetScreenFragment

            /**
             * The box set video fragment takes only BoxsetVideoScreenModule, unlike the box set
             * screen above, which also installs Lists.
             */
            @ContributesAndroidInjector(modules = [BoxsetVideoScreenModule::class])
            abstract fun boxsetVideoScreenFragment(): BoxsetVideoScreenFragment

            /**
             * The chat hub's graph adds Lists to ChatHubModule; the ChatHubPresenter's
             * dependencies must all be reachable from this subcomponent or its parents.
             */
            @ContributesAndroidInjector(modules = [ChatHubModule::class, Lists::class])
            abstract fun chatHubFragment(): ChatHubFragment

            @ContributesAndroidInjector(modules = [EmailVerificationModule::class, Lists::class])
            abstract fun emailVerificationFragment(): EmailVerificationFragment

            @ContributesAndroidInjector(modules = [EmptyScreenModule::class, Lists::class])
            abstract fun emptyScreenFragment(): EmptyScreenFragment

            @ContributesAndroidInjector(modules = [FollowScreenModule::class, Lists::class])
            abstract fun followScreenFragment(): FollowScreenFragment

            @ContributesAndroidInjector(modules = [FullProfileScreenModule::class, Lists::class])
            abstract fun fullProfileScreenFragment(): FullProfileScreenFragment

            @ContributesAndroidInjector(modules = [LanguageScreenModule::class, Lists::class])
            abstract fun languageScreenFragment(): LanguageScreenFragment

            @ContributesAndroidInjector(modules = [LicensesScreenModule::class, Lists::class])
            abstract fun licensesScreenFragment(): LicensesScreenFragment

            @ContributesAndroidInjector(modules = [MatchCheckInInformationScreenModule::class, Lists::class])
            abstract fun matchCheckInInformationScreenFragment(): MatchCheckInInformationScreenFragment

            @ContributesAndroidInjector(modules = [MatchDayPredictorLandingScreenModule::class, Lists::class])
            abstract fun matchDayPredictorLandingScreenFragment(): MatchDayPredictorLandingScreenFragment

            /**
             * Unlike the predictor landing screen above, the predictor screen itself installs no
             * Lists bindings.
             */
            @ContributesAndroidInjector(modules = [MatchDayPredictorScreenModule::class])
            abstract fun matchDayPredictorScreenFragment(): MatchDayPredictorScreenFragment

            @ContributesAndroidInjector(modules = [MoreScreenModule::class, Lists::class])
            abstract fun moreScreenFragment(): MoreScreenFragment

            @ContributesAndroidInjector(modules = [NewsListScreenModule::class, Lists::class])
            abstract fun newsListScreenFragment(): NewsListScreenFragment

            @ContributesAndroidInjector(modules = [NotificationsScreenModule::class, Lists::class])
            abstract fun notificationsScreenFragment(): NotificationsScreenFragment

            @ContributesAndroidInjector(modules = [CommunicationPreferencesScreenModule::class, Lists::class])
            abstract fun communicationPreferencesScreenFragment(): CommunicationPreferencesScreenFragment

            @ContributesAndroidInjector(modules = [ThankYouScreenModule::class, Lists::class])
            abstract fun thankYouScreenFragment(): ThankYouScreenFragment

            @ContributesAndroidInjector(modules = [UserMatchCheckinsModule::class, Lists::class])
            abstract fun userMatchCheckinsFragment(): UserMatchCheckinsFragment

            @ContributesAndroidInjector(modules = [VerifyLaterModule::class, Lists::class])
            abstract fun verifyLaterFragment(): VerifyLaterFragment

            /**
             * Join us installs only its own module, so Lists bindings are not present in its
             * graph.
             */
            @ContributesAndroidInjector(modules = [JoinUsScreenModule::class])
            abstract fun joinUsScreenFragment(): JoinUsScreenFragment

            @ContributesAndroidInjector(modules = [VideoDetailsScreenModule::class, Lists::class])
            abstract fun videoDetailsScreenFragment(): VideoDetailsScreenFragment

            @ContributesAndroidInjector(modules = [EditProfileScreenModule::class, Lists::class])
            abstract fun editProfileScreenFragment(): EditProfileScreenFragment

            @ContributesAndroidInjector(modules = [WatchScreenModule::class, Lists::class])
            abstract fun watchScreenFragment(): WatchScreenFragment

            @ContributesAndroidInjector(modules = [WatchListScreenModule::class, Lists::class])
            abstract fun watchListScreenFragment(): WatchListScreenFragment

            /**
             * Last injector; a new screen needs its own abstract method here, with its module and,
             * if it uses the shared list parts, Lists.
             */
            @ContributesAndroidInjector(modules = [WebViewScreenModule::class, Lists::class])
            abstract fun webViewScreenFragment(): WebViewScreenFragment
    }
}
