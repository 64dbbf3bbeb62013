package com.jalnenix.common.connectivity.network.advanced;

/**
 * Build settings of this library (a release build).
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
}
