/*
 * Uses the supporters-club placeholder layout and accepts only the NO_SELECTED_CLUBS section.
 */
package com.jalnenix.chelsea.screen.fullprofile.delegates

import com.chelseafc.the5thstand.R

class NoSupportersClubDelegate(private val onButtonClicked: (NoDataInSection) -> Unit) :
    NoDataInSectionDelegate(R.layout.delegate_full_profile_no_data_supporters_club, onButtonClicked) {

    override fun suitFor(data: NoDataInSection): Boolean = data == NoDataInSection.NO_SELECTED_CLUBS
}
