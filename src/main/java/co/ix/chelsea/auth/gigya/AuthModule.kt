/*
 * Gives Dagger a singleton AuthProvider, which sets up the Gigya SDK. It then builds the
 * AuthInteractor from that provider's SDK instance and the Moshi, settings and notification
 * manager it carries. As a result, the interactor and the provider share the same objects.
 */
package co.ix.chelsea.auth.gigya

import android.app.Application
import co.ix.chelsea.auth.gigya.repository.AuthInteractor
import co.ix.chelsea.common.ChelseaNotificationUserManager
import com.squareup.moshi.Moshi
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

/**
 * The sign-in SDK and the interactor over it; one of each for the app.
 */
@Module
class AuthModule {

    @Provides
    @Singleton
    fun provideAuthProvider(
            application: Application,
            moshi: Moshi,
            userSettings: UserSettings,
            notificationUserManager: ChelseaNotificationUserManager
    ) = AuthProvider(application, moshi, userSettings, notificationUserManager)

    /**
     * The provider is taken as a parameter, so Dagger creates it first and Gigya is set up before
     * the interactor receives it.
     */
    @Provides
    @Singleton
    fun provideAuthInteractor(provider: AuthProvider) =
            AuthInteractor(provider.gigya, provider.moshi, provider.userSettings, provider.notificationUserManager)
}
