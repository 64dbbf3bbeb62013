/*
 * Wraps presenter.onSeasonSelected as a plain function, passing the chosen season string
 * unchanged.
 */
package com.jalnenix.chelsea.screen.usercheckins

class SeasonSelectedFunction(private val presenter: UserMatchCheckinsContract.Presenter) : (String) -> Unit {
    override fun invoke(season: String) = presenter.onSeasonSelected(season)
}
