package com.jalnenix.chelsea.screen.matches.standings

/**
 * Has no members, so it provides and configures nothing.
 */
class StandingsTabModule {
}
