/*
 * Profile edit step for UserInteractor.editProfile: the copy's favourite players become a one-item
 * list of the given value, replacing any earlier entries.
 */
package co.ix.chelsea.interactors

import io.swagger.client.model.UserProfileParameter
import io.swagger.client.model.UserProfileParameterFavoritePlayers

class SaveFavouritePlayerUpdate(private val players: UserProfileParameterFavoritePlayers) :
    (UserProfileParameter) -> UserProfileParameter {
    override fun invoke(profileParameter: UserProfileParameter) = profileParameter.copy(
        favoritePlayers = listOf(players)
    )
}
