/*
 * Combines the account, country list and favourites flag into one screen-data response. Success
 * needs both data values, and the flag is passed through as it is. Otherwise the response has no
 * data and carries an error built from both responses' errors.
 */
package com.jalnenix.chelsea.screen.editprofile

import co.ix.chelsea.auth.gigya.models.local.Account
import co.ix.chelsea.repository.base.Response
import com.jalnenix.chelsea.screen.editprofile.EditProfileScreenContract.ScreenData
import io.reactivex.functions.Function3
import io.swagger.client.model.Country
import com.jalnenix.chelsea.ext.createCompositeException

internal class ScreenDataCombiner :
        Function3<Response<Account>, Response<List<Country>>, Boolean, Response<ScreenData>> {

    override fun apply(profiles: Response<Account>, countries: Response<List<Country>>,
                       favouritesAdded: Boolean): Response<ScreenData> {
        val profilesData = profiles.data
        val countriesData = countries.data
        // Only data decides the branch. For example, a present account with null countries data
        // gives a failure, even though the account loaded.
        return if (profilesData != null && countriesData != null) {
            Response(
                    ScreenData(profilesData, countriesData, favouritesAdded)
            )
        } else {
            Response(
                    null,
                    createCompositeException(profiles.error,
                            countries.error)
            )
        }
    }

}
