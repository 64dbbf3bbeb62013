package com.jalnenix.chelsea.screen.matchcenter.tabs.lineups

import android.os.Bundle
import dagger.Module
import dagger.Provides

@Module
class LineupsTabModule {

    @Provides
    fun provideLineupsReleaseDate(fragment: LineupsTabFragment): Long {
        // Missing fragment arguments fall back to an empty Bundle, which yields the default of 0.
        return LineupsTabFragment.Arguments(fragment.arguments ?: Bundle()).lineupsReleaseDateMillis
    }
}
