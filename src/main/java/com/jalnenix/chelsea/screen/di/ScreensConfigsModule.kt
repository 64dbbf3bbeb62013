package com.jalnenix.chelsea.screen.di

import dagger.Module

/**
 * Empty Dagger module; it declares no bindings of its own.
 */
@Module
class ScreensConfigsModule
