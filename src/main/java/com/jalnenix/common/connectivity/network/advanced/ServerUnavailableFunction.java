package com.jalnenix.common.connectivity.network.advanced;

import io.reactivex.functions.Function;

/**
 * Maps any error of a connection check to {@code SERVER_UNAVAILABLE}.
 */
public final class ServerUnavailableFunction implements Function<Throwable, AdvancedNetworkService.CheckResult> {
    public static final ServerUnavailableFunction INSTANCE = new ServerUnavailableFunction();

    /**
     * The error is discarded, so every failure cause yields the same result and cannot be told
     * apart.
     */
    @Override
    public final AdvancedNetworkService.CheckResult apply(Throwable it) {
        return AdvancedNetworkService.CheckResult.SERVER_UNAVAILABLE;
    }
}
