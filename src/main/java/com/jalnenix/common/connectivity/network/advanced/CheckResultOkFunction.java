/*
 * Maps a connection-check result to true only for OK. Every other constant, SERVER_UNAVAILABLE
 * included, gives false.
 */
package com.jalnenix.common.connectivity.network.advanced;

import io.reactivex.functions.Function;

public final class CheckResultOkFunction implements Function<AdvancedNetworkService.CheckResult, Boolean> {
    /**
     * Holds no state, so one shared instance serves all callers.
     */
    public static final CheckResultOkFunction INSTANCE = new CheckResultOkFunction();

    @Override
    public final Boolean apply(AdvancedNetworkService.CheckResult it) {
        return it == AdvancedNetworkService.CheckResult.OK;
    }
}
