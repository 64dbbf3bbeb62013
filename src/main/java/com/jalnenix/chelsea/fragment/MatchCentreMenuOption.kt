/*
 * Selects which items MatchCentreMenuDelegate inflates: cast, live stream, or none.
 */
package com.jalnenix.chelsea.fragment

enum class MatchCentreMenuOption {
    CAST, LIVESTREAM, NONE
}
