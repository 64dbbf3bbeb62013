/*
 * Uses the favourite-player placeholder layout and accepts only the NO_SELECTED_PLAYER section.
 */
package com.jalnenix.chelsea.screen.fullprofile.delegates

import com.chelseafc.the5thstand.R

class NoFavouritePlayerDelegate(private val onButtonClicked: (NoDataInSection) -> Unit) :
    NoDataInSectionDelegate(R.layout.delegate_full_profile_no_data_favourite_player, onButtonClicked) {

    override fun suitFor(data: NoDataInSection): Boolean = data == NoDataInSection.NO_SELECTED_PLAYER
}
