package com.jalnenix.chelsea.screen.matchdaypredictor.tabs.results

/**
 * The click function references are named after this module's provideAdapterDelegatesManager.
 */
class MatchDayPredictorResultsScreenModule
