/*
 * Profile edit step for UserInteractor.editProfile: returns a copy of the profile with the
 * background image set to the given image's id.
 */
package co.ix.chelsea.interactors

import io.swagger.client.model.ImageCloudinary
import io.swagger.client.model.UserProfileParameter

class SaveBackgroundImageUpdate(private val image: ImageCloudinary) : (UserProfileParameter) -> UserProfileParameter {
    override fun invoke(profileParameter: UserProfileParameter) = profileParameter.copy(
        backgroundImage = image.id
    )
}
