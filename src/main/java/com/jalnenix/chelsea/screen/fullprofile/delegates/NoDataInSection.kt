/*
 * Lists the profile sections that can be empty, each paired with the string resources for its
 * title and its button text.
 */
package com.jalnenix.chelsea.screen.fullprofile.delegates

import androidx.annotation.StringRes
import com.chelseafc.the5thstand.R

enum class NoDataInSection(@StringRes val title: Int, @StringRes val buttonText: Int) {
    NO_SELECTED_PLAYER(
        R.string.full_profile_no_current_player_title,
        R.string.full_profile_no_current_player_cta
    ),
    NO_SELECTED_CLUBS(R.string.full_profile_no_osc_title, R.string.supporters_club_hub_button_text)
}
