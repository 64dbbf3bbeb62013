package com.jalnenix.chelsea.screen.di

import co.ix.chelsea.screens.common.navigation.base.SmartUriSerializer
import co.ix.chelsea.screens.common.navigation.base.UriConfiguration
import com.jalnenix.chelsea.screen.launcher.LauncherScreenActivity
import com.jalnenix.chelsea.screen.launcher.LauncherScreenContract
import com.jalnenix.chelsea.screen.matchcenter.MatchCenterScreenContract
import com.jalnenix.chelsea.screen.matchcenter.MatchCenterScreenFragment
import com.jalnenix.chelsea.screen.matchcheckin.MatchCheckInInformationScreenContract
import com.jalnenix.chelsea.screen.matchcheckin.MatchCheckInInformationScreenFragment
import com.jalnenix.chelsea.screen.matches.redesign.MatchesScreenContract
import com.jalnenix.chelsea.screen.matches.redesign.MatchesScreenFragment
import com.jalnenix.chelsea.screen.usercheckins.UserMatchCheckinsContract
import com.jalnenix.chelsea.screen.usercheckins.UserMatchCheckinsFragment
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
            SmartUriSerializer(LauncherScreenContract.Configuration::class) to LauncherScreenActivity::class.java,
            SmartUriSerializer(MatchesScreenContract.Configuration::class) to MatchesScreenFragment::class.java,
            SmartUriSerializer(MatchCenterScreenContract.Configuration::class) to MatchCenterScreenFragment::class.java,
            SmartUriSerializer(MatchCheckInInformationScreenContract.Configuration::class) to MatchCheckInInformationScreenFragment::class.java,
            SmartUriSerializer(UserMatchCheckinsContract.Configuration::class) to UserMatchCheckinsFragment::class.java
    )
}
