/*
 * Supplies Dagger with one table that pairs URI serializers with the Android class linked to each
 * configuration. Most entries wrap a configuration class in SmartUriSerializer;
 * ArticleConfiguration and VideoDetailsScreenContract.Configuration use their own Serializer
 * instead. Most targets are fragments and some are activities, while ToastConfiguration is paired
 * with the platform Toast class. Several configurations share a target, so one fragment or
 * activity can be reached through different URI shapes, as the article, comments, follow and
 * full-screen video entries show.
 */
package com.jalnenix.chelsea.screen.di

import android.widget.Toast
import co.ix.badgedetails.BadgeDetailsScreenFragment
import co.ix.chelsea.screens.badgescollection.BadgesCollectionScreenFragment
import co.ix.chelsea.screens.common.configurations.AchievementsSettingsScreenConfiguration
import co.ix.chelsea.screens.common.configurations.BadgeDetailsScreenConfiguration
import co.ix.chelsea.screens.common.configurations.BadgesCollectionScreenConfiguration
import co.ix.chelsea.screens.common.configurations.ForgotPasswordConfiguration
import co.ix.chelsea.screens.common.configurations.FullProfileConfiguration
import co.ix.chelsea.screens.common.configurations.PrivacySettingsScreenConfiguration
import co.ix.chelsea.screens.common.configurations.SettingsConfiguration
import co.ix.chelsea.screens.common.configurations.ThankYouLegacyScreenConfiguration
import co.ix.chelsea.screens.common.navigation.ToastConfiguration
import co.ix.chelsea.screens.common.navigation.base.SmartUriSerializer
import co.ix.chelsea.screens.common.navigation.base.UriConfiguration
import co.ix.chelsea.screens.forgotpassword.ForgotPasswordScreenFragment
import co.ix.chelsea.screens.settings.achievements.AchievementsSettingsScreenFragment
import co.ix.chelsea.screens.settings.privacy.PrivacySettingsScreenFragment
import com.jalnenix.chelsea.activity.imagepicker.ImagePickerActivity
import com.jalnenix.chelsea.activity.imagepicker.ImagePickerContract
import com.jalnenix.chelsea.screen.allboxsets.AllBoxsetsScreenContract
import com.jalnenix.chelsea.screen.allboxsets.AllBoxsetsScreenFragment
import com.jalnenix.chelsea.screen.article.ArticleScreenFragment
import com.jalnenix.chelsea.screen.article.configuration.ArticleConfiguration
import com.jalnenix.chelsea.screen.article.configuration.PolicyConfiguration
import com.jalnenix.chelsea.screen.article.configuration.TermsConfiguration
import com.jalnenix.chelsea.screen.authorisation.AuthScreenContract
import com.jalnenix.chelsea.screen.authorisation.AuthScreenFragment
import com.jalnenix.chelsea.screen.authorisation.ThankYouLegacyScreenFragment
import com.jalnenix.chelsea.screen.boxset.BoxsetScreenContract
import com.jalnenix.chelsea.screen.boxset.BoxsetScreenFragment
import com.jalnenix.chelsea.screen.boxsetvideo.BoxsetVideoScreenContract
import com.jalnenix.chelsea.screen.boxsetvideo.BoxsetVideoScreenFragment
import com.jalnenix.chelsea.screen.chathub.ChatHubContract
import com.jalnenix.chelsea.screen.comments.CommentsScreenFragment
import com.jalnenix.chelsea.screen.comments.configuration.CommentsConfiguration
import com.jalnenix.chelsea.screen.comments.configuration.RepliesConfiguration
import com.jalnenix.chelsea.screen.chathub.ChatHubFragment
import com.jalnenix.chelsea.screen.emailverification.EmailVerificationContract
import com.jalnenix.chelsea.screen.emailverification.EmailVerificationFragment
import com.jalnenix.chelsea.screen.empty.EmptyScreenConfiguration
import com.jalnenix.chelsea.screen.empty.EmptyScreenFragment
import com.jalnenix.chelsea.screen.findclub.FindClubScreenContract
import com.jalnenix.chelsea.screen.findclub.FindClubScreenFragment
import com.jalnenix.chelsea.screen.follow.FollowScreenFragment
import com.jalnenix.chelsea.screen.follow.configuration.BadgeAchievedConfiguration
import com.jalnenix.chelsea.screen.follow.configuration.FollowScreenConfiguration
import com.jalnenix.chelsea.screen.fullprofile.FullProfileScreenFragment
import com.jalnenix.chelsea.screen.gallery.GalleryScreenActivity
import com.jalnenix.chelsea.screen.gallery.GalleryScreenContract
import com.jalnenix.chelsea.screen.language.LanguageScreenContract
import com.jalnenix.chelsea.screen.language.LanguageScreenFragment
import com.jalnenix.chelsea.screen.launcher.LauncherScreenActivity
import com.jalnenix.chelsea.screen.launcher.LauncherScreenContract
import com.jalnenix.chelsea.screen.licenses.LicensesScreenContract
import com.jalnenix.chelsea.screen.licenses.LicensesScreenFragment
import com.jalnenix.chelsea.screen.matchcheckin.MatchCheckInInformationScreenContract
import com.jalnenix.chelsea.screen.matchcheckin.MatchCheckInInformationScreenFragment
import com.jalnenix.chelsea.screen.matchdaypredictor.MatchDayPredictorScreenFragment
import com.jalnenix.chelsea.screen.matchdaypredictor.PredictionsGameConfiguration
import com.jalnenix.chelsea.screen.matchdaypredictor.landing.MatchDayPredictorLandingScreenContract
import com.jalnenix.chelsea.screen.matchdaypredictor.landing.MatchDayPredictorLandingScreenFragment
import com.jalnenix.chelsea.screen.editorialchat.EditorialChatScreenContract
import com.jalnenix.chelsea.screen.editorialchat.EditorialChatScreenFragment
import com.jalnenix.chelsea.screen.matchcenter.MatchCenterScreenContract
import com.jalnenix.chelsea.screen.matchcenter.MatchCenterScreenFragment
import com.jalnenix.chelsea.screen.matches.redesign.MatchesScreenContract
import com.jalnenix.chelsea.screen.matches.redesign.MatchesScreenFragment
import com.jalnenix.chelsea.screen.more.MoreScreenContract
import com.jalnenix.chelsea.screen.more.MoreScreenFragment
import com.jalnenix.chelsea.screen.newslist.NewsListScreenContract
import com.jalnenix.chelsea.screen.newslist.NewsListScreenFragment
import com.jalnenix.chelsea.screen.notifications.NotificationsScreenContract
import com.jalnenix.chelsea.screen.notifications.NotificationsScreenFragment
import com.jalnenix.chelsea.screen.settings.SettingsScreenFragment
import com.jalnenix.chelsea.screen.settings.communicationprefs.CommunicationPreferencesScreenContract
import com.jalnenix.chelsea.screen.settings.communicationprefs.CommunicationPreferencesScreenFragment
import com.jalnenix.chelsea.screen.shop.ShopScreenContract
import com.jalnenix.chelsea.screen.supportersclub.SupportersClubScreenContract
import com.jalnenix.chelsea.screen.supportersclub.SupportersClubScreenFragment
import com.jalnenix.chelsea.screen.supportersclubshub.SupportersClubsHubScreenContract
import com.jalnenix.chelsea.screen.supportersclubshub.SupportersClubsHubScreenFragment
import com.jalnenix.chelsea.screen.swipe.SwipeScreenContract
import com.jalnenix.chelsea.screen.swipe.SwipeScreenFragment
import com.jalnenix.chelsea.screen.shop.ShopScreenFragment
import com.jalnenix.chelsea.screen.thankyou.ThankYouScreenContract
import com.jalnenix.chelsea.screen.thankyou.ThankYouScreenFragment
import com.jalnenix.chelsea.screen.usercheckins.UserMatchCheckinsContract
import com.jalnenix.chelsea.screen.usercheckins.UserMatchCheckinsFragment
import com.jalnenix.chelsea.screen.verifylater.VerifyLaterContract
import com.jalnenix.chelsea.screen.verifylater.VerifyLaterFragment
import com.jalnenix.chelsea.screen.video.youtube.YoutubeFullScreenActivity
import com.jalnenix.chelsea.screen.video.youtube.YoutubeFullScreenConfiguration
import com.jalnenix.chelsea.screen.watch.WatchScreenContract
import com.jalnenix.chelsea.screen.watch.WatchScreenFragment
import com.jalnenix.chelsea.screen.video.details.VideoDetailsScreenContract
import com.jalnenix.chelsea.screen.video.details.VideoDetailsScreenFragment
import com.jalnenix.chelsea.screen.joinus.JoinUsScreenConfiguration
import com.jalnenix.chelsea.screen.joinus.JoinUsScreenFragment
import com.jalnenix.chelsea.screen.editprofile.EditProfileScreenContract
import com.jalnenix.chelsea.screen.editprofile.EditProfileScreenFragment
import com.jalnenix.chelsea.screen.feedback.FeedbackScreenActivity
import com.jalnenix.chelsea.screen.feedback.FeedbackScreenContract
import com.jalnenix.chelsea.screen.video.fullscreen.VideoFullScreenActivity
import com.jalnenix.chelsea.screen.video.fullscreen.configuration.FullScreenVideoConfiguration
import com.jalnenix.chelsea.screen.video.fullscreen.configuration.LiveStreamVideoConfiguration
import com.jalnenix.chelsea.screen.watchlist.WatchListScreenContract
import com.jalnenix.chelsea.screen.watchlist.WatchListScreenFragment
import com.jalnenix.chelsea.screen.web.WebViewScreenContract
import com.jalnenix.chelsea.screen.web.WebViewScreenFragment
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

/**
 * Maps each screen configuration's serializer to the screen that shows it; AppScreensMatcher
 * matches URIs against these.
 */
@Module
class ScreensConfigsModule {

    @Provides
    @Singleton
    fun provideScreenToConfigMap(): Map<UriConfiguration.UriSerializer<*>, Class<*>> = mapOf(
            ArticleConfiguration.Serializer() to ArticleScreenFragment::class.java,
            SmartUriSerializer(PolicyConfiguration::class) to ArticleScreenFragment::class.java,
            SmartUriSerializer(TermsConfiguration::class) to ArticleScreenFragment::class.java,
            SwipeScreenContract.Configuration.Serializer() to SwipeScreenFragment::class.java,
            SmartUriSerializer(ShopScreenContract.Configuration::class) to ShopScreenFragment::class.java,
            SmartUriSerializer(CommentsConfiguration::class) to CommentsScreenFragment::class.java,
            SmartUriSerializer(RepliesConfiguration::class) to CommentsScreenFragment::class.java,
            SmartUriSerializer(ToastConfiguration::class) to Toast::class.java,
            SmartUriSerializer(BadgeDetailsScreenConfiguration::class) to BadgeDetailsScreenFragment::class.java,
            SmartUriSerializer(BadgesCollectionScreenConfiguration::class) to BadgesCollectionScreenFragment::class.java,
            SmartUriSerializer(ForgotPasswordConfiguration::class) to ForgotPasswordScreenFragment::class.java,
            SmartUriSerializer(AchievementsSettingsScreenConfiguration::class) to AchievementsSettingsScreenFragment::class.java,
            SmartUriSerializer(PrivacySettingsScreenConfiguration::class) to PrivacySettingsScreenFragment::class.java,
            SmartUriSerializer(SettingsConfiguration::class) to SettingsScreenFragment::class.java,
            SmartUriSerializer(ImagePickerContract.Configuration::class) to ImagePickerActivity::class.java,
            SmartUriSerializer(AllBoxsetsScreenContract.Configuration::class) to AllBoxsetsScreenFragment::class.java,
            SmartUriSerializer(AuthScreenContract.Configuration::class) to AuthScreenFragment::class.java,
            SmartUriSerializer(ThankYouLegacyScreenConfiguration::class) to ThankYouLegacyScreenFragment::class.java,
            SmartUriSerializer(BoxsetScreenContract.Configuration::class) to BoxsetScreenFragment::class.java,
            SmartUriSerializer(BoxsetVideoScreenContract.Configuration::class) to BoxsetVideoScreenFragment::class.java,
            SmartUriSerializer(ChatHubContract.Configuration::class) to ChatHubFragment::class.java,
            SmartUriSerializer(EmailVerificationContract.Configuration::class) to EmailVerificationFragment::class.java,
            SmartUriSerializer(EmptyScreenConfiguration::class) to EmptyScreenFragment::class.java,
            SmartUriSerializer(FindClubScreenContract.Configuration::class) to FindClubScreenFragment::class.java,
            SmartUriSerializer(FollowScreenConfiguration::class) to FollowScreenFragment::class.java,
            SmartUriSerializer(BadgeAchievedConfiguration::class) to FollowScreenFragment::class.java,
            SmartUriSerializer(FullProfileConfiguration::class) to FullProfileScreenFragment::class.java,
            SmartUriSerializer(GalleryScreenContract.Configuration::class) to GalleryScreenActivity::class.java,
            SmartUriSerializer(LanguageScreenContract.Configuration::class) to LanguageScreenFragment::class.java,
            SmartUriSerializer(LauncherScreenContract.Configuration::class) to LauncherScreenActivity::class.java,
            SmartUriSerializer(LicensesScreenContract.Configuration::class) to LicensesScreenFragment::class.java,
            SmartUriSerializer(MatchCheckInInformationScreenContract.Configuration::class) to MatchCheckInInformationScreenFragment::class.java,
            SmartUriSerializer(MatchDayPredictorLandingScreenContract.Configuration::class) to MatchDayPredictorLandingScreenFragment::class.java,
            SmartUriSerializer(PredictionsGameConfiguration::class) to MatchDayPredictorScreenFragment::class.java,
            SmartUriSerializer(MoreScreenContract.Configuration::class) to MoreScreenFragment::class.java,
            SmartUriSerializer(NewsListScreenContract.Configuration::class) to NewsListScreenFragment::class.java,
            SmartUriSerializer(NotificationsScreenContract.Configuration::class) to NotificationsScreenFragment::class.java,
            SmartUriSerializer(CommunicationPreferencesScreenContract.Configuration::class) to CommunicationPreferencesScreenFragment::class.java,
            SmartUriSerializer(ThankYouScreenContract.Configuration::class) to ThankYouScreenFragment::class.java,
            SmartUriSerializer(UserMatchCheckinsContract.Configuration::class) to UserMatchCheckinsFragment::class.java,
            SmartUriSerializer(VerifyLaterContract.Configuration::class) to VerifyLaterFragment::class.java,
            SmartUriSerializer(YoutubeFullScreenConfiguration::class) to YoutubeFullScreenActivity::class.java,
            SmartUriSerializer(MatchesScreenContract.Configuration::class) to MatchesScreenFragment::class.java,
            SmartUriSerializer(MatchCenterScreenContract.Configuration::class) to MatchCenterScreenFragment::class.java,
            SmartUriSerializer(EditorialChatScreenContract.Configuration::class) to EditorialChatScreenFragment::class.java,
            SmartUriSerializer(SupportersClubScreenContract.Configuration::class) to SupportersClubScreenFragment::class.java,
            SmartUriSerializer(SupportersClubsHubScreenContract.Configuration::class) to SupportersClubsHubScreenFragment::class.java,
            SmartUriSerializer(WatchScreenContract.Configuration::class) to WatchScreenFragment::class.java,
            SmartUriSerializer(WatchListScreenContract.Configuration::class) to WatchListScreenFragment::class.java,
            SmartUriSerializer(WebViewScreenContract.Configuration::class) to WebViewScreenFragment::class.java,
            VideoDetailsScreenContract.Configuration.Serializer() to VideoDetailsScreenFragment::class.java,
            SmartUriSerializer(JoinUsScreenConfiguration::class) to JoinUsScreenFragment::class.java,
            SmartUriSerializer(EditProfileScreenContract.Configuration::class) to EditProfileScreenFragment::class.java,
            SmartUriSerializer(FeedbackScreenContract.Configuration::class) to FeedbackScreenActivity::class.java,
            SmartUriSerializer(FullScreenVideoConfiguration::class) to VideoFullScreenActivity::class.java,
            SmartUriSerializer(LiveStreamVideoConfiguration::class) to VideoFullScreenActivity::class.java
    )
}
