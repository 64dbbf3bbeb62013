/*
 * Fills the post-game hero layout with a title and button label, and forwards button taps to the
 * supplied callback. The base holder's init inflates that layout into the container before this
 * class's init runs.
 */
package com.jalnenix.chelsea.screen.matchdaypredictor.tabs.nextgame.holder

import android.view.View
import com.chelseafc.the5thstand.R
import com.jalnenix.chelsea.screen.matchdaypredictor.tabs.nextgame.MatchDayPredictorNextGameScreenContract.HeroData
import kotlinx.android.synthetic.main.part_matchday_post_game.*

/**
 * Hero item view holder shown after the game, with a title and a button
 */
class PostGameHeroViewHolder(
    containerView: View,
    title: String,
    buttonText: String,
    onButtonClicked: () -> Unit
) : NextGameHeroViewHolder(containerView, R.layout.part_matchday_post_game) {

    data class Data(
        val title: String,
        val buttonText: String,
        val isSeasonOver: Boolean,
        val matchId: Int
    ) : HeroData

    // Runs after the superclass init, so the synthetic view lookups resolve against the freshly
    // inflated post-game layout.
    init {
        matchday_postgame_title.text = title
        matchday_postgame_button_text.text = buttonText
        matchday_postgame_button.setOnClickListener {
            onButtonClicked()
        }
    }

}
