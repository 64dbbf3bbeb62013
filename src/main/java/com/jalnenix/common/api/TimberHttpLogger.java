/*
 * Sends each line produced by OkHttp's logging interceptor to Timber at info level, through one
 * shared instance.
 */
package com.jalnenix.common.api;

import okhttp3.logging.HttpLoggingInterceptor;

import timber.log.Timber;

public final class TimberHttpLogger implements HttpLoggingInterceptor.Logger {

  public static final TimberHttpLogger INSTANCE = new TimberHttpLogger();

  @Override
  public final void log(String message) {
    Timber.i(message);
  }
}
