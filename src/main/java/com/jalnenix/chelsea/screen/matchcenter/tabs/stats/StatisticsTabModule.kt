package com.jalnenix.chelsea.screen.matchcenter.tabs.stats

/**
 * This class declares no members.
 */
class StatisticsTabModule
