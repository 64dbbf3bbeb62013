/*
 * Forwards a tapped club and its view to the presenter's onClubClick, and does nothing while the
 * fragment has no presenter.
 */
package com.jalnenix.chelsea.screen.findclub

import android.view.View
import io.swagger.client.model.SupportersClub

class ClubClickHandler(
    private val fragment: FindClubScreenFragment
): (SupportersClub, View) -> Unit {
    override fun invoke(club: SupportersClub, view: View) {
        fragment.screenPresenter?.onClubClick(club, view)
    }

}
