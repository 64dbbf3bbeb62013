/*
 * Dagger module for the achievements settings fragment. It builds the presenter from the injected
 * auth, content, HTML-parsing, user and notification dependencies.
 */
package co.ix.chelsea.screens.settings.achievements

import co.ix.chelsea.auth.gigya.repository.AuthInteractor
import co.ix.chelsea.common.ChelseaNotificationUserManager
import co.ix.chelsea.interactors.ContentInteractor
import co.ix.chelsea.interactors.UserInteractor
import co.ix.chelsea.screens.common.configurations.AchievementsSettingsScreenConfiguration
import co.ix.chelsea.screens.common.fragment.BaseScreenFragmentModule
import co.ix.chelsea.screens.common.html.HtmlParser

import dagger.Module
import dagger.Provides

@Module
class AchievementsSettingsScreenModule : BaseScreenFragmentModule<AchievementsSettingsScreenFragment, AchievementsSettingsScreenConfiguration>() {

    /**
     * This method has no scope annotation, so Dagger makes a new presenter each time one is
     * requested. The arguments are passed in the presenter's constructor order.
     */
    @Provides
    fun provideAchievementsSettingsScreenPresenter(
            authInteractor: AuthInteractor,
            contentInteractor: ContentInteractor,
            htmlParser: HtmlParser,
            userInteractor: UserInteractor,
            notificationUserManager: ChelseaNotificationUserManager
    ): AchievementsSettingsScreenContract.Presenter = AchievementsSettingsScreenPresenter(authInteractor, contentInteractor,
            htmlParser, userInteractor, notificationUserManager)
}
