package com.jalnenix.chelsea.application

import dagger.Module
import dagger.Provides
import io.swagger.client.model.MultilangBootstrap

/**
 * Hands the downloaded bootstrap to the graph built from it.
 */
@Module
class BootstrapModule(private val bootstrap: MultilangBootstrap) {

    @Provides
    fun provideBootstrap(): MultilangBootstrap = bootstrap
}
