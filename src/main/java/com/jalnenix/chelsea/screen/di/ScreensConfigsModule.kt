package com.jalnenix.chelsea.screen.di

import co.ix.badgedetails.BadgeDetailsScreenFragment
import co.ix.chelsea.screens.badgescollection.BadgesCollectionScreenFragment
import co.ix.chelsea.screens.common.configurations.AchievementsSettingsScreenConfiguration
import co.ix.chelsea.screens.common.configurations.BadgeDetailsScreenConfiguration
import co.ix.chelsea.screens.common.configurations.BadgesCollectionScreenConfiguration
import co.ix.chelsea.screens.common.configurations.ForgotPasswordConfiguration
import co.ix.chelsea.screens.common.configurations.PrivacySettingsScreenConfiguration
import co.ix.chelsea.screens.common.configurations.ThankYouLegacyScreenConfiguration
import co.ix.chelsea.screens.common.navigation.base.SmartUriSerializer
import co.ix.chelsea.screens.common.navigation.base.UriConfiguration
import co.ix.chelsea.screens.forgotpassword.ForgotPasswordScreenFragment
import co.ix.chelsea.screens.settings.achievements.AchievementsSettingsScreenFragment
import co.ix.chelsea.screens.settings.privacy.PrivacySettingsScreenFragment
import com.jalnenix.chelsea.screen.authorisation.AuthScreenContract
import com.jalnenix.chelsea.screen.authorisation.AuthScreenFragment
import com.jalnenix.chelsea.screen.authorisation.ThankYouLegacyScreenFragment
import com.jalnenix.chelsea.screen.emailverification.EmailVerificationContract
import com.jalnenix.chelsea.screen.emailverification.EmailVerificationFragment
import com.jalnenix.chelsea.screen.empty.EmptyScreenConfiguration
import com.jalnenix.chelsea.screen.empty.EmptyScreenFragment
import com.jalnenix.chelsea.screen.launcher.LauncherScreenActivity
import com.jalnenix.chelsea.screen.launcher.LauncherScreenContract
import com.jalnenix.chelsea.screen.licenses.LicensesScreenContract
import com.jalnenix.chelsea.screen.licenses.LicensesScreenFragment
import com.jalnenix.chelsea.screen.matchcheckin.MatchCheckInInformationScreenContract
import com.jalnenix.chelsea.screen.matchcheckin.MatchCheckInInformationScreenFragment
import com.jalnenix.chelsea.screen.matchdaypredictor.landing.MatchDayPredictorLandingScreenContract
import com.jalnenix.chelsea.screen.matchdaypredictor.landing.MatchDayPredictorLandingScreenFragment
import com.jalnenix.chelsea.screen.matches.redesign.MatchesScreenContract
import com.jalnenix.chelsea.screen.matches.redesign.MatchesScreenFragment
import com.jalnenix.chelsea.screen.more.MoreScreenContract
import com.jalnenix.chelsea.screen.more.MoreScreenFragment
import com.jalnenix.chelsea.screen.newslist.NewsListScreenContract
import com.jalnenix.chelsea.screen.newslist.NewsListScreenFragment
import com.jalnenix.chelsea.screen.shop.ShopScreenContract
import com.jalnenix.chelsea.screen.shop.ShopScreenFragment
import com.jalnenix.chelsea.screen.thankyou.ThankYouScreenContract
import com.jalnenix.chelsea.screen.thankyou.ThankYouScreenFragment
import com.jalnenix.chelsea.screen.usercheckins.UserMatchCheckinsContract
import com.jalnenix.chelsea.screen.usercheckins.UserMatchCheckinsFragment
import com.jalnenix.chelsea.screen.verifylater.VerifyLaterContract
import com.jalnenix.chelsea.screen.verifylater.VerifyLaterFragment
import com.jalnenix.chelsea.screen.video.youtube.YoutubeFullScreenActivity
import com.jalnenix.chelsea.screen.video.youtube.YoutubeFullScreenConfiguration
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
            SmartUriSerializer(BadgeDetailsScreenConfiguration::class) to BadgeDetailsScreenFragment::class.java,
            SmartUriSerializer(BadgesCollectionScreenConfiguration::class) to BadgesCollectionScreenFragment::class.java,
            SmartUriSerializer(ForgotPasswordConfiguration::class) to ForgotPasswordScreenFragment::class.java,
            SmartUriSerializer(AchievementsSettingsScreenConfiguration::class) to AchievementsSettingsScreenFragment::class.java,
            SmartUriSerializer(PrivacySettingsScreenConfiguration::class) to PrivacySettingsScreenFragment::class.java,
            SmartUriSerializer(AuthScreenContract.Configuration::class) to AuthScreenFragment::class.java,
            SmartUriSerializer(ThankYouLegacyScreenConfiguration::class) to ThankYouLegacyScreenFragment::class.java,
            SmartUriSerializer(EmailVerificationContract.Configuration::class) to EmailVerificationFragment::class.java,
            SmartUriSerializer(EmptyScreenConfiguration::class) to EmptyScreenFragment::class.java,
            SmartUriSerializer(LauncherScreenContract.Configuration::class) to LauncherScreenActivity::class.java,
            SmartUriSerializer(LicensesScreenContract.Configuration::class) to LicensesScreenFragment::class.java,
            SmartUriSerializer(MatchCheckInInformationScreenContract.Configuration::class) to MatchCheckInInformationScreenFragment::class.java,
            SmartUriSerializer(MatchDayPredictorLandingScreenContract.Configuration::class) to MatchDayPredictorLandingScreenFragment::class.java,
            SmartUriSerializer(MatchesScreenContract.Configuration::class) to MatchesScreenFragment::class.java,
            SmartUriSerializer(MoreScreenContract.Configuration::class) to MoreScreenFragment::class.java,
            SmartUriSerializer(NewsListScreenContract.Configuration::class) to NewsListScreenFragment::class.java,
            SmartUriSerializer(ShopScreenContract.Configuration::class) to ShopScreenFragment::class.java,
            SmartUriSerializer(ThankYouScreenContract.Configuration::class) to ThankYouScreenFragment::class.java,
            SmartUriSerializer(UserMatchCheckinsContract.Configuration::class) to UserMatchCheckinsFragment::class.java,
            SmartUriSerializer(VerifyLaterContract.Configuration::class) to VerifyLaterFragment::class.java,
            SmartUriSerializer(YoutubeFullScreenConfiguration::class) to YoutubeFullScreenActivity::class.java,
            SmartUriSerializer(WebViewScreenContract.Configuration::class) to WebViewScreenFragment::class.java
    )
}
