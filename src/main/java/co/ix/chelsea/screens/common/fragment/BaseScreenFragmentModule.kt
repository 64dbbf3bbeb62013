/*
 * Dagger providers shared by screen fragment modules. The configuration comes from the fragment's
 * restored state or, failing that, its "CONFIGURATION_ARG" argument, and is resolved by
 * AppScreensMatcher together with the fragment class. The result is also bound as
 * UriConfiguration. The fragment's Lifecycle is wrapped in a ScreenLifecycleManager.
 */
package co.ix.chelsea.screens.common.fragment

import android.os.Parcelable
import androidx.lifecycle.Lifecycle
import co.ix.chelsea.screens.common.navigation.AppScreensMatcher
import co.ix.chelsea.screens.common.navigation.base.UriConfiguration
import com.jalnenix.common.base.activity.lifecycle.LifecycleManager
import com.jalnenix.common.base.activity.lifecycle.ScreenLifecycleManager
import dagger.Module
import dagger.Provides

@Module
abstract class BaseScreenFragmentModule<T : BaseScreenFragment<*>, ConfigurationType : UriConfiguration> {

    @Provides
    fun provideScreenConfiguration(
        fragment: T,
        screensMatcher: AppScreensMatcher
    ): ConfigurationType {
        // Restored state takes priority over the argument; when both are absent, null is passed to
        // the matcher.
        val restoredConfiguration =
            fragment.restoredConfiguration ?: fragment.arguments?.getParcelable<Parcelable>("CONFIGURATION_ARG")
        return screensMatcher.getInitialConfig(restoredConfiguration, fragment.javaClass)
    }

    @Provides
    fun providesLifecycle(
        fragment: T
    ): Lifecycle {
        return fragment.lifecycle
    }

    /**
     * Binds the typed configuration to the plain UriConfiguration type too, so both resolve to the
     * same object.
     */
    @Provides
    fun provideStartedScreenConfiguration(
        config: ConfigurationType
    ): UriConfiguration {
        return config
    }

    @Provides
    fun provideLifecycleManager(
        lifecycle: Lifecycle
    ): LifecycleManager {
        return ScreenLifecycleManager(lifecycle)
    }
}
