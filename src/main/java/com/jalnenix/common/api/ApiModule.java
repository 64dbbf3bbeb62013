package com.jalnenix.common.api;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Network pieces shared by every API: requests are logged to Timber.
 */
@Module
public class ApiModule {

    @Provides
    @Singleton
    public HttpLoggingInterceptor provideLoggingInterceptor() {
        return new HttpLoggingInterceptor(TimberHttpLogger.INSTANCE).setLevel(HttpLoggingInterceptor.Level.BASIC);
    }
}
